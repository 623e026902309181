// Stand-in for com.always.library (pullrecyclerview.layoutmanager.XLinearLayoutManager), written for this app from its callers.
package com.always.library.pullrecyclerview.layoutmanager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Vertical list layout for a PullRecyclerView.
 */
public class XLinearLayoutManager extends LinearLayoutManager {

    public XLinearLayoutManager(Context context) {
        super(context);
    }
}
