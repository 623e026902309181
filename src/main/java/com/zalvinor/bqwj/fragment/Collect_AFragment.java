/*
 * Shows a list of items fetched from Constant.colList with type "1" in a pull-to-refresh vertical
 * list, where each row can switch between a tap-to-open mode and a selection mode. Each onResume
 * calls bind_data, which builds a new layout manager and adapter over the shared list_data and
 * then calls Http_data; a response with code 2000 replaces list_data and redraws the adapter. Rows
 * read CollectFragment.flg when they are bound: 0 means browse, and any other value shows a select
 * box. Selection is stored on each bean's is_select, so it lives in list_data and not in the
 * views. The static collect_aFragment lets other code call Shuaxin to redraw or Shuaxin2 to fetch
 * again.
 */
package com.zalvinor.bqwj.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.always.library.Http.OkHttpUtils;
import com.always.library.pullrecyclerview.BaseRecyclerAdapter;
import com.always.library.pullrecyclerview.BaseViewHolder;
import com.always.library.pullrecyclerview.PullRecyclerView;
import com.always.library.pullrecyclerview.layoutmanager.XLinearLayoutManager;
import com.zalvinor.bqwj.R;
import com.zalvinor.bqwj.activitys.ExpressionActivity;
import com.zalvinor.bqwj.base.BaseFragment;
import com.zalvinor.bqwj.bean.ColList_bean;
import com.zalvinor.bqwj.httputils.Constant;
import com.zalvinor.bqwj.utils.MyGenericsCallback;
import com.zalvinor.bqwj.utils.SharedUtils;
import com.zalvinor.bqwj.utils.TheUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class Collect_AFragment extends BaseFragment {

    @BindView(R.id.pull_recyclerview2)
    PullRecyclerView pullRecyclerview;

    /**
     * Created once in initData and then only cleared and refilled, never reassigned, so every
     * adapter built by bind_data is handed the same list object.
     */
    private List<ColList_bean.DataBean> list_data;
    /**
     * Null until the first bind_data and replaced on every call after that; Shuaxin needs
     * bind_data to have run at least once.
     */
    public BaseRecyclerAdapter right_adapter;

    private int page = 1;

    /**
     * Read once in initData, so a token stored later only takes effect when a new instance runs
     * initData.
     */
    private String token;
    /**
     * Static handle to the latest instance, set in initData and cleared in onDestroy, so other
     * screens can call Shuaxin or Shuaxin2 on it.
     */
    public static Collect_AFragment collect_aFragment;
    public static StringBuffer stringBuffer;

    @Override
    protected int getContentView() {
        return R.layout.fragment_collecta;
    }

    @Override
    protected void initData() {
        collect_aFragment = this;
        token = SharedUtils.getString("token");
        list_data = new ArrayList<>();
    }

    @Override
    protected void setData() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The handle is cleared only when it still points at this instance, so a newer instance
        // that has already stored itself is not wiped when an older one is destroyed.
        if (collect_aFragment == this) {
            collect_aFragment = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume rebuilds the adapter and sends a fresh request, so coming back from
        // ExpressionActivity reloads the list.
        bind_data();
    }

    public void Shuaxin() {
        // Redraws from list_data without a request, so rows re-read CollectFragment.flg and each
        // bean's is_select.
        right_adapter.notifyDataSetChanged();
    }

    public void Shuaxin2() {
        bind_data();
    }

    /**
     * 加载右边的recyclerview了的数据
     */
    private void bind_data() {
        // bind_data runs on every resume, so a new layout manager and adapter are attached each
        // time.
        final XLinearLayoutManager layoutManager = new XLinearLayoutManager(getContext());
        pullRecyclerview.setLayoutManager(layoutManager);
        right_adapter = new BaseRecyclerAdapter(getContext(), R.layout.item_fragmenta, list_data) {

            @Override
            protected void convert_item(BaseViewHolder holder, Object item, int position) {
                // The cast holds because the adapter is built over list_data, which holds only
                // ColList_bean.DataBean.
                final ColList_bean.DataBean bean = (ColList_bean.DataBean) item;
                ImageView iv_img = holder.getView().findViewById(R.id.iv_img);
                final ImageView iv_select = holder.getView().findViewById(R.id.iv_select);
                LinearLayout ll_select = holder.getView().findViewById(R.id.ll_select);
                LinearLayout ll_title = holder.getView().findViewById(R.id.ll_title);
                ll_title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Collect_AFragment.this.getContext(), ExpressionActivity.class);
                        // Tells ExpressionActivity which list the item came from: "0" here, while
                        // Collect_BFragment sends "1" to ExpressionInfoActivity. The id goes as a
                        // string.
                        intent.putExtra("flg", "0");
                        intent.putExtra("id", bean.getArtid() + "");
                        // A title over 10 chars loses its last 10 chars: a 15-char title keeps its
                        // first 5. A title of 10 chars or fewer, or none, is passed whole.
                        if (bean.getTitle() != null && bean.getTitle().length() > 10) {
                            intent.putExtra("title", bean.getTitle().substring(0,bean.getTitle().length() - 10));
                        }
                        else {
                            intent.putExtra("title", bean.getTitle());
                        }
                        startActivity(intent);
                    }
                });
                // The icon follows the bean, since a recycled row keeps another item's icon.
                iv_select.setImageResource(bean.getIs_select() == 1 ? R.drawable.icon_select_true : R.drawable.icon_select_false);
                // If CollectFragment.collectFragment is null, visibility and clickability are left
                // as they were. setClickable runs after setOnClickListener, which would otherwise
                // turn clicks back on; in select mode, taps on the title are then ignored.
                if (CollectFragment.collectFragment != null) {
                    if (CollectFragment.flg == 0) {
                        ll_select.setVisibility(View.GONE);
                        ll_title.setClickable(true);
                    }
                    else {
                        ll_select.setVisibility(View.VISIBLE);
                        ll_title.setClickable(false);
                    }
                }
                ll_select.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flips is_select on the bean itself and swaps only this row's icon, with
                        // no adapter notify, so the choice can be read back from list_data and
                        // survives a redraw.
                        if (bean.getIs_select() == 0) {
                            iv_select.setImageResource(R.drawable.icon_select_true);
                            bean.setIs_select(1);
                        }
                        else {
                            bean.setIs_select(0);
                            iv_select.setImageResource(R.drawable.icon_select_false);
                        }
                    }
                });
                // Shows the same trimmed title that is passed to ExpressionActivity.
                if (bean.getTitle() != null && bean.getTitle().length() >10) {
                    holder.setText(R.id.tv_title, bean.getTitle().substring(0,bean.getTitle().length() - 10));
                }
                else {
                    holder.setText(R.id.tv_title, bean.getTitle());
                }

                // pic can hold several URLs joined by "||", and only the first is loaded: "a||b"
                // loads "a". The pipes are escaped because | is alternation in a regex.
                if (!TextUtils.isEmpty(bean.getPic())) {
                    String[] pic = bean.getPic().split("\\|\\|");
                    TheUtils.loadRound_CenterCrop_Image(Collect_AFragment.this.getContext(), pic[0], iv_img, 0);
                }
            }
        };
        pullRecyclerview.setAdapter(right_adapter);
        pullRecyclerview.setColorSchemeResources(R.color.color_ff);
        pullRecyclerview.enablePullRefresh(true);
        pullRecyclerview.setOnRecyclerRefreshListener(new PullRecyclerView.OnRecyclerRefreshListener() {
            @Override
            public void onPullRefresh() {//下拉刷新
                // Clearing and notifying empties the list right away, and the spinner stops before
                // the response arrives; Http_data's callback then refills the list.
                list_data.clear();
                Http_data();
                right_adapter.notifyDataSetChanged();
                pullRecyclerview.stopRefresh();
            }

            @Override
            public void onLoadMore() {//上拉加载
                // No request is sent here. After 1500 ms the indicators stop, and load more stays
                // on only with at least 12 rows: 12 rows keep it on, 11 turn it off.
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
        Http_data();
    }

    /**
     * 初始化加载图集数据
     */
    private void Http_data() {
        // Posts the stored token as a header with type "1". No page parameter is sent.
        OkHttpUtils.post().url(Constant.colList).addHeader("token", token).addParams("type", "1")
                .build().execute(new MyGenericsCallback<ColList_bean>() {

            @Override
            public void onResponse(ColList_bean list_bean, int id) {
                // Only code 2000 with non-null data changes the list. Clearing before addAll keeps
                // repeated resumes from stacking duplicate rows.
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

            // A failed request leaves the current rows and shows nothing.
            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

}
