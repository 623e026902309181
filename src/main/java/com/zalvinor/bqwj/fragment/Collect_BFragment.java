/*
 * Shows items fetched from Constant.colList with type "2" in a three-column pull-to-refresh grid,
 * each image cell spaced by a 5-pixel decoration. As in Collect_AFragment, each onResume rebuilds
 * the adapter over the shared list_data and sends a new request, and a code 2000 response replaces
 * the list. A tap on an image reads CollectFragment.flg at tap time: 0 opens
 * ExpressionInfoActivity, and any other value flips the bean's is_select. The static
 * collect_bFragment lets other code call Shuaxin to redraw or Shuaxin2 to fetch again.
 */
package com.zalvinor.bqwj.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.always.library.Http.OkHttpUtils;
import com.always.library.pullrecyclerview.BaseRecyclerAdapter;
import com.always.library.pullrecyclerview.BaseViewHolder;
import com.always.library.pullrecyclerview.PullRecyclerView;
import com.always.library.pullrecyclerview.layoutmanager.XGridLayoutManager;
import com.zalvinor.bqwj.R;
import com.zalvinor.bqwj.activitys.ExpressionInfoActivity;
import com.zalvinor.bqwj.base.BaseFragment;
import com.zalvinor.bqwj.bean.ColList_bean2;
import com.zalvinor.bqwj.httputils.Constant;
import com.zalvinor.bqwj.utils.MyGenericsCallback;
import com.zalvinor.bqwj.utils.SharedUtils;
import com.zalvinor.bqwj.utils.TheUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class Collect_BFragment extends BaseFragment {

    @BindView(R.id.pull_recyclerview2)
    PullRecyclerView pullRecyclerview;

    /**
     * Created once in initData and then cleared and refilled in place, so each adapter built by
     * bind_data is given the same list.
     */
    private List<ColList_bean2.DataBean> list_data;
    public BaseRecyclerAdapter right_adapter;

    private int page = 1;
    /**
     * One instance is kept for the fragment's life so bind_data can remove it before adding it
     * back.
     */
    private SpacesItemDecoration spacesItemDecoration;

    private String token = "";
    /**
     * Static handle to the latest instance, set in initData and cleared in onDestroy, so other
     * screens can call Shuaxin or Shuaxin2 on it.
     */
    public static Collect_BFragment collect_bFragment;

    @Override
    protected int getContentView() {
        return R.layout.fragment_collectb;
    }

    @Override
    protected void initData() {
        collect_bFragment = this;
        token = SharedUtils.getString("token");
        list_data = new ArrayList<>();
        // The space is applied as raw pixel offsets.
        spacesItemDecoration = new SpacesItemDecoration(5);
    }

    @Override
    protected void setData() {

    }

    @Override
    public void onClick(View v) {
    }

    /**
     *分割线的设置方法
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * 间距大小
         */
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            // Every side gets the same offset, so two neighbouring cells sit 10 px apart with a
            // space of 5, and the outer edges get 5 px.
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            outRect.top = space;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared only when it still points at this instance, so a newer instance's handle
        // survives an older one's destroy.
        if (collect_bFragment == this) {
            collect_bFragment = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume rebuilds the grid and sends a fresh request.
        bind_data();
    }

    public void Shuaxin() {
        // Redraws without a request, so cells pick up the current CollectFragment.flg and
        // is_select values. It needs bind_data to have run first.
        right_adapter.notifyDataSetChanged();
    }

    public void Shuaxin2() {
        bind_data();
    }

    /**
     * 加载右边的recyclerview了的数据
     */
    private void bind_data() {
        // Three columns per row.
        XGridLayoutManager layoutManager = new XGridLayoutManager(getContext(), 3);
        pullRecyclerview.setLayoutManager(layoutManager);
        right_adapter = new BaseRecyclerAdapter(getContext(), R.layout.item_collect_b, list_data) {

            @Override
            protected void convert_item(BaseViewHolder holder, Object item, int position) {
                final ColList_bean2.DataBean bean = (ColList_bean2.DataBean) item;
                ImageView iv_img = holder.getView().findViewById(R.id.iv_img);
                final ImageView iv_select = holder.getView().findViewById(R.id.iv_select);
                // pic is loaded as a single URL, with no "||" splitting.
                TheUtils.loadRound_CenterCrop_Image(Collect_BFragment.this.getContext(), bean.getPic(), iv_img, 0);

                // The icon follows the bean, since a recycled cell keeps another item's icon.
                iv_select.setImageResource(bean.getIs_select() == 1 ? R.drawable.icon_select_true : R.drawable.icon_select_false);
                // The select icon is hidden in browse mode (flg 0) and shown otherwise. If
                // CollectFragment.collectFragment is null, it keeps its last visibility.
                if (CollectFragment.collectFragment != null) {
                    if (CollectFragment.flg == 0) {
                        iv_select.setVisibility(View.GONE);
                    }
                    else {
                        iv_select.setVisibility(View.VISIBLE);
                    }
                }

                holder.getView(R.id.iv_img).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The mode is read when the tap happens, not when the cell was bound. With
                        // no CollectFragment.collectFragment, the tap does nothing.
                        if (CollectFragment.collectFragment != null) {
                            if (CollectFragment.flg == 0) {
                                Intent intent = new Intent(Collect_BFragment.this.getContext(),ExpressionInfoActivity.class);
                                // "1" marks this list for ExpressionInfoActivity, which also gets
                                // the image URL and the id as a string.
                                intent.putExtra("flg", "1");
                                intent.putExtra("url", bean.getPic());
                                intent.putExtra("id", bean.getId() + "");
                                startActivity(intent);
                            }
                            else {
                                // Flips selection on the bean and swaps only this cell's icon,
                                // with no notify.
                                if (bean.getIs_select() == 0) {
                                    iv_select.setImageResource(R.drawable.icon_select_true);
                                    bean.setIs_select(1);
                                }
                                else {
                                    bean.setIs_select(0);
                                    iv_select.setImageResource(R.drawable.icon_select_false);
                                }
                            }
                        }
                    }
                });
            }
        };
        pullRecyclerview.setAdapter(right_adapter);
        pullRecyclerview.setColorSchemeResources(R.color.color_ff);
        pullRecyclerview.enablePullRefresh(true);
        pullRecyclerview.setOnRecyclerRefreshListener(new PullRecyclerView.OnRecyclerRefreshListener() {
            @Override
            public void onPullRefresh() {//下拉刷新
                list_data.clear();
                Http_data();
                right_adapter.notifyDataSetChanged();
                pullRecyclerview.stopRefresh();
            }

            @Override
            public void onLoadMore() {//上拉加载
                // No request is sent here. After 1500 ms, load more stays on only with 12 or more
                // items in list_data.
                if (list_data.size() > 0) {
                    page++;
                }
                pullRecyclerview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullRecyclerview.stopRefresh();
                        pullRecyclerview.stopLoadMore();
                        pullRecyclerview.enableLoadMore(list_data.size() > 0 && (list_data.size() >= 12));
                    }
                }, 1500);
            }
        });
        pullRecyclerview.enableLoadDoneTip(false, R.string.list_footer_end);

        // bind_data runs on every resume, and adding the same decoration again would apply its
        // offsets twice, giving 20 px gaps instead of 10; removing it first keeps a single copy.
        pullRecyclerview.removeItemDecoration(spacesItemDecoration);
        pullRecyclerview.addItemDecoration(spacesItemDecoration);
        Http_data();
    }

    /**
     * 初始化加载图集数据
     */
    private void Http_data() {
        // Same request as Collect_AFragment but with type "2", parsed as ColList_bean2.
        OkHttpUtils.post().url(Constant.colList).addHeader("token", token).addParams("type", "2")
                .build().execute(new MyGenericsCallback<ColList_bean2>() {

            @Override
            public void onResponse(ColList_bean2 list_bean, int id) {
                // Only code 2000 with non-null data replaces the list; other codes and errors
                // leave it unchanged.
                if (list_bean.getCode() == 2000) {
                    if (list_bean.getData() != null) {
                        if (list_data != null) {
                            list_data.clear();
                        }
                        list_data.addAll(list_bean.getData());
                        right_adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

}
