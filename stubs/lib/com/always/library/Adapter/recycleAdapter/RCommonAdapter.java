// Stand-in for com.always.library (Adapter.recycleAdapter.RCommonAdapter), written for this app from its callers.
package com.always.library.Adapter.recycleAdapter;

import android.content.Context;

/**
 * An RMultiItemTypeAdapter with one row layout for every item.
 */
public abstract class RCommonAdapter<T> extends RMultiItemTypeAdapter<T> {

    private final int layoutId;

    public RCommonAdapter(Context context, int layoutId) {
        super(context);
        this.layoutId = layoutId;
    }

    @Override
    protected int getLayoutId(int viewType) {
        return layoutId;
    }
}
