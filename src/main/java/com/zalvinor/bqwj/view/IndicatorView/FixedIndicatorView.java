/*
 * Lays out one equal-width tab per adapter page in a horizontal row and tracks two positions.
 * currentItem is the selected tab and drives each tab's selected state and text colour.
 * scrollPosition plus scrollOffset place the bar while a page is being dragged. A tap changes the
 * selection here first, then tells the listener the new and previous index. The bar is drawn after
 * the children, so it sits on top of them.
 */
package com.zalvinor.bqwj.view.IndicatorView;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 均分宽度的页签栏：页签来自 adapter，点击选中，选中的文字变色，下方画 ColorBar
 */
public class FixedIndicatorView extends LinearLayout implements Indicator {

    private int currentItem;
    //滑动中的位置，用来画滑块
    private int scrollPosition;
    private float scrollOffset;
    private OnItemSelectedListener onItemSelectedListener;
    private OnTransitionTextListener onTransitionListener;
    private ColorBar scrollBar;

    public FixedIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    public void setAdapter(IndicatorViewPager.IndicatorFragmentPagerAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // No views are reused: convertView is always null, and the tab's own index is passed
            // as both position and index.
            View tab = adapter.getViewForTab(i, null, this, i);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Captured before setCurrentItem overwrites it, so the listener still gets the
                    // previous tab.
                    int preSelect = currentItem;
                    setCurrentItem(position);
                    if (onItemSelectedListener != null) {
                        onItemSelectedListener.onItemSelected(v, position, preSelect);
                    }
                }
            });
            // Width 0 with weight 1 gives every tab an equal share of the row, whatever its
            // content.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        updateTabs();
        invalidate();
    }

    @Override
    public void setCurrentItem(int item) {
        currentItem = item;
        scrollPosition = item;
        // An offset of 0 puts the bar exactly under the selected tab, even if a drag was under
        // way.
        scrollOffset = 0;
        updateTabs();
        invalidate();
    }

    @Override
    public int getCurrentItem() {
        return currentItem;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset) {
        scrollPosition = position;
        scrollOffset = positionOffset;
        invalidate();
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public void setOnTransitionListener(OnTransitionTextListener onTransitionListener) {
        this.onTransitionListener = onTransitionListener;
        // Applies the colours at once to tabs already added, not just on the next change.
        updateTabs();
    }

    public void setScrollBar(ColorBar scrollBar) {
        this.scrollBar = scrollBar;
        invalidate();
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            tab.setSelected(i == currentItem);
            if (onTransitionListener != null) {
                onTransitionListener.onTransition(tab, i == currentItem);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View tab = getChildAt(scrollPosition);
        // Nothing is drawn until a bar is set, or when scrollPosition has no tab, for example
        // before setAdapter.
        if (scrollBar == null || tab == null) {
            return;
        }
        // The bar slides toward the next tab by the drag fraction. Tab 1 spanning 200 to 400 with
        // offset 0.5 gives 300 + 100 = 400, the boundary with tab 2.
        float centerX = (tab.getLeft() + tab.getRight()) / 2f + scrollOffset * tab.getWidth();
        scrollBar.draw(canvas, centerX, tab.getWidth(), getHeight());
    }
}
