// Stand-in for com.always.library (pullrecyclerview.BaseRecyclerAdapter), written for this app from its callers.
package com.always.library.pullrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * One layout per row over a caller-owned list; the caller fills each row in convert_item.
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    protected Context mContext;
    private final int layoutId;
    private final List data;

    public BaseRecyclerAdapter(Context context, int layoutId, List data) {
        this.mContext = context;
        this.layoutId = layoutId;
        this.data = data;
    }

    protected abstract void convert_item(BaseViewHolder holder, Object item, int position);

    public List getData() {
        return data;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = mContext != null ? mContext : parent.getContext();
        return new BaseViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        convert_item(holder, data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }
}
