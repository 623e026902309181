// Stand-in for com.always.library (pullrecyclerview.PullRecyclerView), written for this app from its callers.
package com.always.library.pullrecyclerview;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView inside a SwipeRefreshLayout. Pulling down (while enabled) or refreshNoPull calls
 * onPullRefresh; when the list is scrolled so its last row shows, load more is enabled, the list
 * has rows and nothing is loading or refreshing, onLoadMore is posted once until stopLoadMore.
 * The adapter is wrapped so header views show above the rows and, when load more is off and the
 * load-done tip is on, a footer shows the tip's text.
 */
public class PullRecyclerView extends FrameLayout {

    public interface OnRecyclerRefreshListener {
        void onPullRefresh();

        void onLoadMore();
    }

    private static final int TYPE_HEADER = 100000;
    private static final int TYPE_FOOTER = 200000;

    private final SwipeRefreshLayout swipeRefreshLayout;
    private final RecyclerView recyclerView;
    private final List<View> headers = new ArrayList<>();
    private final TextView footer;
    private WrapAdapter wrapAdapter;
    private OnRecyclerRefreshListener listener;
    private boolean loadMoreEnabled;
    private boolean loadingMore;
    private boolean loadDoneTip;

    public PullRecyclerView(Context context) {
        this(context, null);
    }

    public PullRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        swipeRefreshLayout.addView(recyclerView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        addView(swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setTextColor(Color.GRAY);
        footer.setPadding(pad, pad, pad, pad);
        footer.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (listener != null) {
                    listener.onPullRefresh();
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                checkLoadMore();
            }
        });
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layoutManager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return wrapAdapter != null && wrapAdapter.isExtra(position) ? grid.getSpanCount() : 1;
                }
            });
        }
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        if (wrapAdapter != null) {
            wrapAdapter.release();
        }
        wrapAdapter = new WrapAdapter(adapter);
        recyclerView.setAdapter(wrapAdapter);
    }

    public void addHeaderView(View view) {
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        headers.add(view);
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void removeItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.removeItemDecoration(decoration);
    }

    public void setColorSchemeResources(int... colorResIds) {
        swipeRefreshLayout.setColorSchemeResources(colorResIds);
    }

    public void setOnRecyclerRefreshListener(OnRecyclerRefreshListener listener) {
        this.listener = listener;
    }

    public void enablePullRefresh(boolean enable) {
        swipeRefreshLayout.setEnabled(enable);
    }

    public void enableLoadMore(boolean enable) {
        loadMoreEnabled = enable;
        footerChanged();
    }

    /**
     * With enable, a footer showing the string tipResId closes the list while load more is off.
     */
    public void enableLoadDoneTip(boolean enable, int tipResId) {
        loadDoneTip = enable;
        footer.setText(tipResId);
        footerChanged();
    }

    /**
     * Shows the refresh spinner and runs onPullRefresh at once, without a pull.
     */
    public void refreshNoPull() {
        swipeRefreshLayout.setRefreshing(true);
        if (listener != null) {
            listener.onPullRefresh();
        }
    }

    public void stopRefresh() {
        swipeRefreshLayout.setRefreshing(false);
    }

    public void stopLoadMore() {
        loadingMore = false;
    }

    private void footerChanged() {
        if (wrapAdapter != null && wrapAdapter.footerShown != wrapAdapter.showFooter()) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    private void checkLoadMore() {
        if (!loadMoreEnabled || loadingMore || listener == null || swipeRefreshLayout.isRefreshing()
                || wrapAdapter == null || wrapAdapter.inner.getItemCount() == 0
                || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (manager.findLastVisibleItemPosition() < wrapAdapter.getItemCount() - 1) {
            return;
        }
        loadingMore = true;
        // posted, since a scroll can be reported while the RecyclerView lays out
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLoadMore();
                }
            }
        });
    }

    /**
     * The caller's adapter with the header views before its rows and the optional footer after.
     */
    private class WrapAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        final RecyclerView.Adapter inner;
        boolean footerShown;
        private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        };

        WrapAdapter(RecyclerView.Adapter inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(observer);
        }

        void release() {
            inner.unregisterAdapterDataObserver(observer);
        }

        boolean showFooter() {
            return loadDoneTip && !loadMoreEnabled && inner.getItemCount() > 0;
        }

        boolean isExtra(int position) {
            return position < headers.size() || position >= headers.size() + inner.getItemCount();
        }

        @Override
        public int getItemCount() {
            footerShown = showFooter();
            return headers.size() + inner.getItemCount() + (footerShown ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headers.size()) {
                return TYPE_HEADER + position;
            }
            if (position >= headers.size() + inner.getItemCount()) {
                return TYPE_FOOTER;
            }
            return inner.getItemViewType(position - headers.size());
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_FOOTER) {
                return new RecyclerView.ViewHolder(footer) {
                };
            }
            if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + headers.size()) {
                return new RecyclerView.ViewHolder(headers.get(viewType - TYPE_HEADER)) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (!isExtra(position)) {
                inner.onBindViewHolder(holder, position - headers.size());
            }
        }
    }
}
