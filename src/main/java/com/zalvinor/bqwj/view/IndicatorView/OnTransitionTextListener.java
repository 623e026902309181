/*
 * Colours a tab's text by selection state: the first TextView found in a depth-first search of the
 * tab view gets one of the two colours given to setColor. Both colours are 0 until setColor is
 * called. setColor returns this so it can be chained.
 */
package com.zalvinor.bqwj.view.IndicatorView;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 页签文字颜色：选中的用 selectColor，其余用 unSelectColor
 */
public class OnTransitionTextListener {

    private int selectColor;
    private int unSelectColor;

    public OnTransitionTextListener setColor(int selectColor, int unSelectColor) {
        this.selectColor = selectColor;
        this.unSelectColor = unSelectColor;
        return this;
    }

    /**
     * 给页签里的文字上色
     */
    public void onTransition(View tabItemView, boolean selected) {
        TextView textView = findTextView(tabItemView);
        // A tab with no TextView is left unchanged.
        if (textView != null) {
            textView.setTextColor(selected ? selectColor : unSelectColor);
        }
    }

    /**
     * Checks the view itself, then each child in order, going all the way down one child before
     * moving to the next, so the first text in layout order wins.
     */
    private TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView textView = findTextView(group.getChildAt(i));
                if (textView != null) {
                    return textView;
                }
            }
        }
        return null;
    }
}
