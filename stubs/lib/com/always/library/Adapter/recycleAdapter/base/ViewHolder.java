// Stand-in for com.always.library (Adapter.recycleAdapter.base.ViewHolder), written for this app from its callers.
package com.always.library.Adapter.recycleAdapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

/**
 * Holder of one row of an RMultiItemTypeAdapter.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    public ViewHolder(View itemView) {
        super(itemView);
    }

    public ImageView getImageView(int id) {
        return (ImageView) itemView.findViewById(id);
    }
}
