/*
 * Holds a drawable and draws it as a bar of fixed pixel height along the bottom edge of a tab,
 * centred on a given x. FixedIndicatorView supplies that centre while the pages scroll.
 */
package com.zalvinor.bqwj.view.IndicatorView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/**
 * 选中页签下方的滑块：一张 drawable，高 height（px），宽默认等于页签宽，可用 setWidth 指定
 */
public class ColorBar {

    private final Drawable drawable;
    private final int height;
    private int width;

    public ColorBar(Context context, int drawableId, int height) {
        this.drawable = ContextCompat.getDrawable(context, drawableId);
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * 以 centerX 为中心画在 bottom 之上
     */
    void draw(Canvas canvas, float centerX, int tabWidth, int bottom) {
        // A width of 0 (never set) means the bar follows the tab: a 200 px tab centred at 300
        // gives bounds from 200 to 400.
        int w = width > 0 ? width : tabWidth;
        drawable.setBounds((int) (centerX - w / 2f), bottom - height, (int) (centerX + w / 2f), bottom);
        drawable.draw(canvas);
    }
}
