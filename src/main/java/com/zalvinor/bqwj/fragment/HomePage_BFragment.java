/*
 * Shows a three-column, pull-to-refresh grid of single pictures fetched page by page from the
 * server. bind_data sets up the grid, its adapter over list_data, the refresh listener and the
 * item spacing. Http_data posts the page request and appends a successful reply to list_data.
 * page, item_list and list_data are shared by the listener callbacks and the request callback.
 * Tapping a picture opens ExpressionInfoActivity with its address and id.
 */
package com.zalvinor.bqwj.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.always.library.Http.OkHttpUtils;
import com.always.library.Utils.LogUtils;
import com.always.library.pullrecyclerview.BaseRecyclerAdapter;
import com.always.library.pullrecyclerview.BaseViewHolder;
import com.always.library.pullrecyclerview.PullRecyclerView;
import com.always.library.pullrecyclerview.layoutmanager.XGridLayoutManager;
import com.zalvinor.bqwj.R;
import com.zalvinor.bqwj.activitys.ExpressionInfoActivity;
import com.zalvinor.bqwj.base.BaseFragment;
import com.zalvinor.bqwj.bean.Taotu_bean2;
import com.zalvinor.bqwj.httputils.Constant;
import com.zalvinor.bqwj.utils.MyGenericsCallback;
import com.zalvinor.bqwj.utils.SharedUtils;
import com.zalvinor.bqwj.utils.TheUtils;
import com.zalvinor.bqwj.view.SquareImageView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class HomePage_BFragment extends BaseFragment {

    /**
     * Page number sent to the server. It starts at 1, goes up in onLoadMore, goes back to 1 on
     * refresh and goes down again when a request fails.
     */
    private int page = 1;
    private String token = "";
    /**
     * 右边的适配器
     */
    private BaseRecyclerAdapter right_adapter;
    /**
     * 定义数据的列表
     */
    private List<Taotu_bean2.DataBean> list_data,item_list;
    /**
     * Added once to the outer grid in bind_data, giving 5 pixels around each picture.
     */
    private SpacesItemDecoration spacesItemDecoration;

    /**
     * Uses the same view id as DiyFragment's list binding, looked up in this fragment's own
     * layout.
     */
    @BindView(R.id.pull_recyclerview2)
    PullRecyclerView pullRecyclerview;

    @Override
    protected int getContentView() {
        return R.layout.fragment_homepageb;
    }

    @Override
    protected void initData() {
        token = SharedUtils.getString("token");
        list_data = new ArrayList<>();
        item_list = new ArrayList<>();
        spacesItemDecoration = new SpacesItemDecoration(5);
    }

    @Override
    protected void setData() {
        bind_data();
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * 绑定数据
     */
    private void bind_data() {
        // Three columns, so a full page of 18 fills six rows.
        final XGridLayoutManager gridLayoutManager = new XGridLayoutManager(getContext(), 3);
        pullRecyclerview.setLayoutManager(gridLayoutManager);//设置给RecyclerView设置布局管理器
        //加载数据
        right_adapter = new BaseRecyclerAdapter(getContext(), R.layout.item_diy, list_data) {
            @Override
            protected void convert_item(BaseViewHolder holder, Object item, int position) {
                final Taotu_bean2.DataBean bean=(Taotu_bean2.DataBean)item;
                SquareImageView iv_img = holder.getView().findViewById(R.id.iv_img);
                // The whole picture field goes to the loader as one entry, unlike the first home
                // page, which splits it on "||".
                TheUtils.loadRound_CenterCrop_Image(getContext(),bean.getPic(),iv_img,0);

                holder.getView(R.id.iv_img).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), ExpressionInfoActivity.class);
                        // The detail screen gets flg "1", the picture address as url and the id as
                        // a string.
                        intent.putExtra("flg","1");
                        intent.putExtra("url",bean.getPic());
                        intent.putExtra("id",""+bean.getId());
                        startActivity(intent);
                    }
                });

            }
        };
        pullRecyclerview.setAdapter(right_adapter);  //给Recycleview设置适配器

        //设置下拉刷新主题颜色(一组)
        pullRecyclerview.setColorSchemeResources(R.color.color_ff);
        pullRecyclerview.enablePullRefresh(true); //启用下拉刷新
        pullRecyclerview.enableLoadMore(true); //启用加载更多
        //设置下拉刷新回调
        pullRecyclerview.setOnRecyclerRefreshListener(new PullRecyclerView.OnRecyclerRefreshListener() {
            @Override
            public void onPullRefresh() {  //下拉刷新
                // The grid starts again from the first page, redrawn in onResponse when it arrives.
                page = 1;
                list_data.clear();
                Http_data();
                right_adapter.notifyDataSetChanged();
                pullRecyclerview.stopRefresh();
            }

            @Override
            public void onLoadMore() {  //加载更多
                // The page only advances when the last reply had items, so after an empty reply
                // the same page is asked for again.
                if (item_list.size()>0){  page++; }
                pullRecyclerview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Http_data();
                        pullRecyclerview.stopRefresh();
                        pullRecyclerview.stopLoadMore();
                        // Runs before the delayed request returns, so it reads the previous page's
                        // size. A size of 18 or more keeps load more on and fewer turns it off,
                        // until onResponse decides again.
                        pullRecyclerview.enableLoadMore(item_list.size() > 0&&item_list.size()>=18); //如果没有更多数据则禁用加载更多
                        pullRecyclerview.enableLoadDoneTip(true, R.string.list_end);
                    }
                }, 1500);
            }
        });
        //没有更多数据了（加载完毕）
        pullRecyclerview.enableLoadDoneTip(false, R.string.list_footer_end);
        // Removed first so that a second bind_data call does not leave two decorations and doubled
        // gaps.
        pullRecyclerview.removeItemDecoration(spacesItemDecoration);
        pullRecyclerview.addItemDecoration(spacesItemDecoration);
        // Called last, after the adapter, listener and spacing are in place.
        pullRecyclerview.refreshNoPull();
    }

    /**
     * 获取后台数据
     */
    private void Http_data() {
        // Sends type "2" with a page size of 18. The 18 must match the full-page checks in
        // onLoadMore and onResponse.
        OkHttpUtils.post().url(Constant.TAOTU).addHeader("token", token)
                .addParams("type", "2")
                .addParams("page", ""+page)
                .addParams("pageSize","18")
                .build().execute(new MyGenericsCallback<Taotu_bean2>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.e("ggg","======="+e.getMessage());
                // A failed load more gives its page back, so the next one asks for it again.
                if (page > 1) { page--; }
            }

            @Override
            public void onResponse(Taotu_bean2 response, int id) {
                // Only code 2000 with non-null data changes the grid.
                if (response.getCode()==2000){
                    if (response.getData()!=null){
                        // item_list holds this page only, while list_data holds every page so far.
                        // A page of 18 items keeps load more on, and a page of 10 turns it off.
                        item_list=response.getData();
                        list_data.addAll(item_list);
                        if (item_list.size()>0&&item_list.size()>=18){
                            pullRecyclerview.enableLoadMore(true);
                        }else {
                            pullRecyclerview.enableLoadMore(false);
                        }
                        right_adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }






    /**
     * Puts the same margin in pixels on all four sides of every picture, so neighbours end up
     * twice that value apart.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            outRect.top = space;
        }
    }



}
