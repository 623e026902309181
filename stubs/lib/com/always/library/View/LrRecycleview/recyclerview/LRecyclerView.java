// Stand-in for com.always.library (View.LrRecycleview.recyclerview.LRecyclerView), written for this app from its callers.
package com.always.library.View.LrRecycleview.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A RecyclerView used for the small picture grid of a row.
 */
public class LRecyclerView extends RecyclerView {

    public LRecyclerView(Context context) {
        super(context);
    }

    public LRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Nothing to switch: this list has no pull-to-refresh header (the app only passes false).
     */
    public void setRefreshEnabled(boolean enabled) {
    }

    /**
     * Nothing to switch: this list has no load-more footer (the app only passes false).
     */
    public void setLoadMoreEnable(boolean enabled) {
    }
}
