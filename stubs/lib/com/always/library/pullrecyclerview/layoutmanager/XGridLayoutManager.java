// Stand-in for com.always.library (pullrecyclerview.layoutmanager.XGridLayoutManager), written for this app from its callers.
package com.always.library.pullrecyclerview.layoutmanager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Vertical grid layout for a PullRecyclerView; PullRecyclerView makes its header and footer rows
 * span the full width.
 */
public class XGridLayoutManager extends GridLayoutManager {

    public XGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
