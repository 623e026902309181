/*
 * Shows a pull-to-refresh list of picture sets fetched page by page from the server, under a
 * header banner. bind_data sets up the outer list, its adapter over list_data and the refresh
 * listener, then adds the banner header. Http_data posts the page request and, on success, appends
 * the reply to list_data and decides whether load more stays on. Each row shows a title and up to
 * three thumbnails in a nested grid built by bind_pictures; tapping the row opens
 * ExpressionActivity. list_data, item_list and page are shared between the listener callbacks and
 * the request callback.
 */
package com.zalvinor.bqwj.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.always.library.Adapter.recycleAdapter.RCommonAdapter;
import com.always.library.Adapter.recycleAdapter.RMultiItemTypeAdapter;
import com.always.library.Adapter.recycleAdapter.base.ViewHolder;
import com.always.library.Http.OkHttpUtils;
import com.always.library.Utils.LogUtils;
import com.always.library.View.LrRecycleview.recyclerview.LRecyclerView;
import com.always.library.View.LrRecycleview.recyclerview.LRecyclerViewAdapter;
import com.always.library.pullrecyclerview.BaseRecyclerAdapter;
import com.always.library.pullrecyclerview.BaseViewHolder;
import com.always.library.pullrecyclerview.PullRecyclerView;
import com.always.library.pullrecyclerview.layoutmanager.XLinearLayoutManager;
import com.zalvinor.bqwj.R;
import com.zalvinor.bqwj.activitys.ExpressionActivity;
import com.zalvinor.bqwj.base.BaseFragment;
import com.zalvinor.bqwj.bean.CustomViewsInfo;
import com.zalvinor.bqwj.bean.Taotu_bean;
import com.zalvinor.bqwj.httputils.Constant;
import com.zalvinor.bqwj.utils.DensityUtil;
import com.zalvinor.bqwj.utils.MyGenericsCallback;
import com.zalvinor.bqwj.utils.RoundedCornersTransformation;
import com.zalvinor.bqwj.utils.SharedUtils;
import com.zalvinor.bqwj.utils.TheUtils;
import com.zalvinor.bqwj.view.SquareImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.stx.xhb.xbanner.XBanner;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class HomePage_AFragment extends BaseFragment {

    /**
     * Page number sent to the server; it starts at 1, advances in onLoadMore and goes back to 1
     * on a pull to refresh.
     */
    private int page = 1;
    /**
     * Read once in initData and sent as the token header on every page request.
     */
    private String token = "";
    /**
     * Inflated header row that holds the banner filled by initLocalBanner.
     */
    private View headerView;
    /**
     * 右边的适配器
     */
    private BaseRecyclerAdapter right_adapter;
    /**
     * 定义数据的列表
     */
    private List<Taotu_bean.DataBean> list_data,item_list;
    /**
     * One shared instance, added to every nested grid in bind_pictures.
     */
    private SpacesItemDecoration spacesItemDecoration;

    /**
     * Adapter of the most recently bound nested grid. bind_pictures replaces it on every call, so
     * it only ever points at one row's grid.
     */
    private RMultiItemTypeAdapter<String> item_adapter;


    @BindView(R.id.pull_recyclerview)
    PullRecyclerView pullRecyclerview;


    @Override
    protected void initData() {
        token = SharedUtils.getString("token");
        list_data = new ArrayList<>();
        item_list=new ArrayList<>();
        spacesItemDecoration = new SpacesItemDecoration(5);
    }

    /**
     * Fills the banner with a single entry. Every banner page loads the same local banner image
     * with 10dp rounded corners, and uses that image as placeholder and error image too.
     */
    private void initLocalBanner(XBanner mLocalBanner) {
        List<CustomViewsInfo> infoList = new ArrayList<>();
        infoList.add(new CustomViewsInfo("#FFA54F"));
        mLocalBanner.setBannerData(R.layout.layout_custom_view, infoList);
        mLocalBanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                ImageView iv_img = view.findViewById(R.id.iv_img);

                RequestOptions options = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.mipmap.banner)
                        .transform(new RoundedCornersTransformation(DensityUtil.dip2px(getContext(), 10), 0))
                        .placeholder(R.mipmap.banner);

                Glide.with(getContext()).load(R.mipmap.banner)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(options)
                        .into(iv_img);

            }

        });
        mLocalBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {

            }
        });
    }


    @Override
    protected void setData() {
        bind_data();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_homepagea;
    }


    /**
     * 绑定数据
     */
    private void bind_data() {
        XLinearLayoutManager linearLayoutManager = new XLinearLayoutManager(getContext());
        pullRecyclerview.setLayoutManager(linearLayoutManager);//设置给RecyclerView设置布局管理器
        //加载数据
        right_adapter = new BaseRecyclerAdapter(getContext(), R.layout.item_homepage_a, list_data) {
            @Override
            protected void convert_item(BaseViewHolder holder, final Object item, int position) {
                final Taotu_bean.DataBean bean = (Taotu_bean.DataBean) item;
                // Titles longer than 10 characters lose their last 10, so a 14-character title
                // shows only its first 4. Titles of 10 or fewer characters show in full.
                if (bean.getTitle().length() > 10) {
                    holder.setText(R.id.tv_title, bean.getTitle().substring(0, bean.getTitle().length() - 10));

                } else {
                    holder.setText(R.id.tv_title, bean.getTitle());
                }
                LRecyclerView rv_item = holder.getView().findViewById(R.id.rv_item);

                // The pic field holds several picture entries joined by "||". The bars are escaped
                // because split takes a regex.
                String[] src = bean.getPic().split("\\|\\|");

                List<String> item_data = new ArrayList<>();
                // Only the first three entries at most go to the thumbnail grid: "a||b||c||d"
                // gives a, b and c.
                if (src.length > 3) {
                    for (int i = 0; i < 3; i++) {
                        item_data.add(src[i]);
                    }
                } else {
                    for (int i = 0; i < src.length; i++) {
                        item_data.add(src[i]);
                    }
                }

                bind_pictures(rv_item, item_data);
                holder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), ExpressionActivity.class);
                        // The detail screen gets flg "0", the id as a string and the same trimmed
                        // title that the row shows.
                        intent.putExtra("flg","0");
                        intent.putExtra("id",""+bean.getId());
                        if (bean.getTitle().length()>10){
                            intent.putExtra("title",bean.getTitle().substring(0,bean.getTitle().length()-10));
                        }else {
                            intent.putExtra("title",bean.getTitle());
                        }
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
                // The list starts again from the first page, redrawn in onResponse when it arrives.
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
                if (item_list.size()>0){ page++;  }
                // The request starts 1.5 seconds later, and the indicators stop at that point
                // rather than when the reply arrives.
                pullRecyclerview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Http_data();
                        pullRecyclerview.stopRefresh();
                        pullRecyclerview.stopLoadMore();
                        // Http_data is asynchronous, so item_list here still holds the previous
                        // page. A size of 12 or more keeps load more on and fewer turns it off;
                        // onResponse sets it again from the new page.
                        pullRecyclerview.enableLoadMore(item_list.size() > 0&&item_list.size()>=12); //如果没有更多数据则禁用加载更多
                        pullRecyclerview.enableLoadDoneTip(true, R.string.list_end);
                    }
                }, 1500);
            }
        });
        //没有更多数据了（加载完毕）
        pullRecyclerview.enableLoadDoneTip(false, R.string.list_footer_end);
        // The banner lives in a header row, so it scrolls away with the list.
        headerView = View.inflate(getContext(), R.layout.fragment_header, null);
        pullRecyclerview.addHeaderView(headerView);
        XBanner banner = headerView.findViewById(R.id.banner);
        initLocalBanner(banner);
        // Called last, once the adapter, listener and header are attached.
        pullRecyclerview.refreshNoPull();
    }

    /**
     * 获取后台数据
     */
    private void Http_data() {
        // Sends type "1" with a page size of 12. The 12 must match the full-page checks in
        // onLoadMore and onResponse.
        OkHttpUtils.post().url(Constant.TAOTU).addHeader("token", token)
                .addParams("type", "1")
                .addParams("page", ""+page)
                .addParams("pageSize","12")
                .build().execute(new MyGenericsCallback<Taotu_bean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.e("ggg","======="+e.getMessage());
                // A failed load more gives its page back, so the next one asks for it again.
                if (page > 1) { page--; }
            }

            @Override
            public void onResponse(Taotu_bean response, int id) {
                // Only code 2000 with non-null data changes the list. Any other reply leaves the
                // list, the page and the load-more state unchanged.
                if (response.getCode()==2000){
                    if (response.getData()!=null){
                        // item_list is replaced by this page alone, while list_data keeps every
                        // page so far, so the list grows by one page per load more.
                        item_list=response.getData();
                        list_data.addAll(item_list);
                        // A full page of 12 means more may follow, so load more stays on. A
                        // shorter page, for example 7 items, turns it off.
                        if (item_list.size()>0&&item_list.size()>=12){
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
     * 绑定表情
     */
    private void bind_pictures(LRecyclerView item_recycler, final List<String> list) {
        // Three thumbnails per row, matching the cap of three entries in convert_item.
        GridLayoutManager view_layoutManger = new GridLayoutManager(getContext(), 3);
        item_recycler.setLayoutManager(view_layoutManger);
        // Each row binding gets a fresh inner adapter, and each thumbnail is loaded through
        // TheUtils.
        item_adapter = new RCommonAdapter<String>(getContext(), R.layout.item_diy) {
            @Override
            protected void convert(ViewHolder holder, String item, int position) {
                SquareImageView iv_img = (SquareImageView) holder.getImageView(R.id.iv_img);
                TheUtils.loadRound_CenterCrop_Image(getContext(),item,iv_img,0);
            }
        };

        LRecyclerViewAdapter mLRecyclerViewAdapter = new LRecyclerViewAdapter(item_adapter);
        item_recycler.setAdapter(mLRecyclerViewAdapter);
        // The nested grid never refreshes or pages itself; only the outer list does.
        item_recycler.setLoadMoreEnable(false);
        item_recycler.setRefreshEnabled(false);
        // Rows are recycled, so the same grid can pass through here again. Removing first keeps
        // the shared decoration from being added twice, which would double the spacing.
        item_recycler.removeItemDecoration(spacesItemDecoration);
        item_recycler.addItemDecoration(spacesItemDecoration);
        item_adapter.clear();
        item_adapter.add(list);
        item_adapter.notifyDataSetChanged();
    }










    /**
     * Gives every item the same margin in pixels on all four sides. With 5, two neighbours end up
     * 10 pixels apart and edge items sit 5 pixels from the border.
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
