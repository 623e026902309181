/*
 * Searches remote picture sets by the typed title and lists the results in a three-column grid
 * with pull-to-refresh and paging. An IME search action calls bind_data, which builds a fresh
 * adapter over list_data and installs the refresh and load-more listeners. Both listeners call
 * Http_data, whose callback appends the returned page to list_data and enables load more only
 * after a full page of 18. The page counter, list_data and item_list are shared by the listeners
 * and the callback, and the token is read once in initData and sent as a header on every request.
 */
package com.zalvinor.bqwj.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.always.library.Http.OkHttpUtils;
import com.always.library.Utils.LogUtils;
import com.always.library.pullrecyclerview.BaseRecyclerAdapter;
import com.always.library.pullrecyclerview.BaseViewHolder;
import com.always.library.pullrecyclerview.PullRecyclerView;
import com.always.library.pullrecyclerview.layoutmanager.XGridLayoutManager;
import com.zalvinor.bqwj.R;
import com.zalvinor.bqwj.base.BaseActivity;
import com.zalvinor.bqwj.bean.Taotu_bean;
import com.zalvinor.bqwj.httputils.Constant;
import com.zalvinor.bqwj.utils.MyGenericsCallback;
import com.zalvinor.bqwj.utils.SharedUtils;
import com.zalvinor.bqwj.utils.TheUtils;
import com.zalvinor.bqwj.view.SquareImageView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class SearchActivity extends BaseActivity {


    @BindView(R.id.et_selete)
    EditText et_selete;
    @BindView(R.id.pull_recyclerview2)
    PullRecyclerView pullRecyclerview;

    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;

    /**
     * Backing list of the adapter; it grows with each loaded page and is emptied only on refresh.
     */
    private List<Taotu_bean.DataBean> list_data;

    /**
     * One-based page number sent with each request.
     */
    private int page = 1;
    private BaseRecyclerAdapter right_adapter;
    /**
     * Holds only the most recent page returned and decides whether more pages may exist.
     */
    private List<Taotu_bean.DataBean> item_list;
    private SpacesItemDecoration spacesItemDecoration;
    private String token;


    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }

    @Override
    protected void initData() {
        token = SharedUtils.getString("token");
        list_data = new ArrayList<>();
        item_list = new ArrayList<>();
        // Created once so the same instance can be removed and re-added on every search.
        spacesItemDecoration = new SpacesItemDecoration(5);
    }

    @Override
    protected void setData() {
        et_selete.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Searches on IME action send or done, or on Enter key-down. Empty text shows a
                // toast instead. Returning false leaves the editor's default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    LogUtils.e("ggg", "搜索");
                    if (!TextUtils.isEmpty(et_selete.getText().toString())) {
                        // Each accepted search rebuilds the grid and adapter from scratch rather
                        // than reusing the previous ones.
                        bind_data();
                    } else {
                        Toast.makeText(SearchActivity.this, "请输入搜索关键字", Toast.LENGTH_SHORT).show();
                    }
                }
                return false;
            }
        });

        rl_finish.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_finish:
                finish();
                break;
        }
    }

    private void bind_data() {
        // 3 is the grid's column count.
        XGridLayoutManager gridLayoutManager = new XGridLayoutManager(SearchActivity.this, 3);
        pullRecyclerview.setLayoutManager(gridLayoutManager);

        right_adapter = new BaseRecyclerAdapter(SearchActivity.this, R.layout.item_diy, list_data) {
            @Override
            protected void convert_item(BaseViewHolder holder, final Object item, int position) {
                final Taotu_bean.DataBean bean = (Taotu_bean.DataBean) item;
                SquareImageView iv_img = holder.getView(R.id.iv_img);
                // Items with an empty pic get no image, though the click handler below is still
                // set.
                if (!TextUtils.isEmpty(bean.getPic())) {
                    // pic may hold several addresses joined by "||" and only the first is shown:
                    // "a.png||b.png" gives "a.png", and a value with no separator is used whole.
                    String[] split = bean.getPic().split("\\|\\|");
                    TheUtils.loadRound_CenterCrop_Image(SearchActivity.this, split[0], iv_img, 0);
                }
                iv_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //这是表情包
                        Intent express = new Intent(SearchActivity.this, ExpressionActivity.class);
                        express.putExtra("flg", "0");
                        express.putExtra("id", bean.getId() + "");
                        // Titles over 10 characters lose their last 10, so a 14-character title is
                        // passed on as its first 4.
                        if (bean.getTitle().length() > 10) {
                            express.putExtra("title", bean.getTitle().substring(0, bean.getTitle().length() - 10));
                        } else {
                            express.putExtra("title", bean.getTitle());
                        }
                        startActivity(express);
                    }
                });

            }
        };
        pullRecyclerview.setAdapter(right_adapter);
        pullRecyclerview.setColorSchemeResources(R.color.color_ff);
        pullRecyclerview.enablePullRefresh(true);
        pullRecyclerview.enableLoadMore(true);

        //刷新/加载事件
        pullRecyclerview.setOnRecyclerRefreshListener(new PullRecyclerView.OnRecyclerRefreshListener() {
            @Override
            public void onPullRefresh() {
                // The list is cleared and the first page requested. Results are appended in onResponse.
                page = 1;
                list_data.clear();
                Http_data();
                right_adapter.notifyDataSetChanged();
                pullRecyclerview.stopRefresh();
            }

            @Override
            public void onLoadMore() {
                // The page advances only when the last response had items, so after an empty page
                // the same page number is requested again.
                if (item_list.size() > 0) {
                    page = page + 1;
                }
                // The request is sent after a 1500 ms delay.
                pullRecyclerview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Http_data();
                        pullRecyclerview.stopRefresh();
                        pullRecyclerview.stopLoadMore();
                        // Load more stays on only when item_list holds at least 18 items, the page
                        // size.
                        pullRecyclerview.enableLoadMore(item_list.size() > 0 && item_list.size() >= 18);
                        pullRecyclerview.enableLoadDoneTip(true, R.string.list_end);
                    }
                }, 1500);
            }
        });
        // The end-of-list tip starts off and is switched on after the first load more.
        pullRecyclerview.enableLoadDoneTip(false, R.string.list_footer_end);
        // Removing before adding keeps a single decoration. RecyclerView sums the offsets of all
        // decorations, so a second copy would double the 5-pixel gap to 10.
        pullRecyclerview.removeItemDecoration(spacesItemDecoration);
        pullRecyclerview.addItemDecoration(spacesItemDecoration);
        // Results come only through Http_data, and only the two listeners above call it.
        pullRecyclerview.refreshNoPull();

    }

    /**
     * Posts type=1, page, pageSize=18 and the current search text as title. Results are used only
     * when code is 2000 and data is non-null. An error gives a loaded-more page back.
     */
    private void Http_data() {
        OkHttpUtils.post().url(Constant.searchtaotu).addHeader("token", token)
                .addParams("type", 1 + "")
                .addParams("page", page + "")
                .addParams("pageSize", 18 + "")
                .addParams("title", et_selete.getText().toString()).build().execute(new MyGenericsCallback<Taotu_bean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.e("ggg", "=======" + e.getMessage());
                // A failed load more gives its page back, so the next one asks for it again.
                if (page > 1) {
                    page--;
                }

            }

            @Override
            public void onResponse(Taotu_bean bean, int id) {
                // Any other code, or null data, leaves the list and the load-more state as they
                // were.
                if (bean.getCode() == 2000) {
                    if (bean.getData() != null) {
                        //隐藏键盘
                        InputMethodManager imm = (InputMethodManager) SearchActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        // peekDecorView returns null if the window has no decor view yet, and in
                        // that case the keyboard is left alone.
                        View localView = SearchActivity.this.getWindow().peekDecorView();
                        if (null != localView) {
                            imm.hideSoftInputFromWindow(localView.getWindowToken(), 0);
                        }
                        item_list = bean.getData();
                        list_data.addAll(item_list);
                        // Example: 18 results turn load more on, and 7 results turn it off.
                        if (item_list.size() > 0 && item_list.size() >= 18) {
                            pullRecyclerview.enableLoadMore(true);
                        } else {
                            pullRecyclerview.enableLoadMore(false);
                        }
                        right_adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Gives every item the same gap on all four sides, in pixels. Two neighbouring items therefore
     * sit 2 × space apart, 10 with the 5 used here, while items at the list edges get 5.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpacesItemDecoration(int space) {

            this.space = space;
        }

        @Override

        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {

            outRect.left = space;

            outRect.right = space;

            outRect.bottom = space;

            outRect.top = space;

        }

    }
}
