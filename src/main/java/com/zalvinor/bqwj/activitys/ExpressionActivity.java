/*
 * Shows a set of images from one server record in a pull-to-refresh grid, and lets the user
 * collect that set. initData reads the "flg", "id" and "title" extras and the stored token.
 * setData must run after it, because bind_data hands list_data and spacesItemDecoration to the
 * grid and then calls Http_data. Tapping an image opens ExpressionInfoActivity with the same flg
 * and id. Tapping the right icon calls Http_collection, or first opens WxLoginActivity when no
 * token is stored; both requests read the shared token field.
 */
package com.zalvinor.bqwj.activitys;

import android.content.Intent;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.always.library.Http.OkHttpUtils;
import com.always.library.Utils.LogUtils;
import com.always.library.pullrecyclerview.BaseRecyclerAdapter;
import com.always.library.pullrecyclerview.BaseViewHolder;
import com.always.library.pullrecyclerview.PullRecyclerView;
import com.always.library.pullrecyclerview.layoutmanager.XGridLayoutManager;
import com.zalvinor.bqwj.R;
import com.zalvinor.bqwj.base.BaseActivity;
import com.zalvinor.bqwj.bean.Collection_bean;
import com.zalvinor.bqwj.bean.Taotuinfo_bean;
import com.zalvinor.bqwj.httputils.Constant;
import com.zalvinor.bqwj.utils.MyGenericsCallback;
import com.zalvinor.bqwj.utils.SharedUtils;
import com.zalvinor.bqwj.utils.TheUtils;
import com.zalvinor.bqwj.view.SquareImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;

public class ExpressionActivity extends BaseActivity {


    @BindView(R.id.rl_finish)
    RelativeLayout rlFinish;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.pull_recyclerview2)
    PullRecyclerView pullRecyclerview;
    @BindView(R.id.iv_right)
    ImageView iv_right;

    /**
     * Mode from the caller: "0" shows the collect icon and the passed title, and "1" hides the
     * icon. The value is passed on unchanged to the preview screen.
     */
    private String flg;
    private int page = 1;
    /**
     * Given to the adapter once at construction and afterwards only cleared or added to in place,
     * each time followed by notifyDataSetChanged.
     */
    private List<String> list_data;
    private BaseRecyclerAdapter right_adapter;
    private String title = "";
    private SpacesItemDecoration spacesItemDecoration;
    /**
     * Sent as the "token" header. It is read from SharedUtils in initData, again before each
     * collect tap, and again when the login screen returns.
     */
    private String token = "";
    private String id = "";

    @Override
    protected void initData() {
        tvTitleName.setText("表情包");
        flg = getIntent().getStringExtra("flg");
        list_data = new ArrayList<>();
        spacesItemDecoration = new SpacesItemDecoration(5);//设置间隔距离

        token = SharedUtils.getString("token");
        id = getIntent().getStringExtra("id");
        LogUtils.e("ggg", "id=======" + id);

        // The "flg" extra must be present, since equals is called on it directly; a value other
        // than "0" or "1" leaves the icon as the layout sets it.
        if (flg.equals("0")) {
            iv_right.setVisibility(View.VISIBLE);
            iv_right.setImageResource(R.drawable.icon_collect_false);
            // The title extra is read only in mode "0"; otherwise the header keeps "表情包".
            title = getIntent().getStringExtra("title");
            tvTitleName.setText(title);
        } else if (flg.equals("1")) {
            iv_right.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_emmm;
    }


    @Override
    protected void setData() {
        bind_data();
        rlFinish.setOnClickListener(this);
        iv_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_finish:
                finish();
                break;
            case R.id.iv_right:
                token = SharedUtils.getString("token");
                if (TextUtils.isEmpty(token)) {
                    // Request code 1000 is matched in onActivityResult, which only reloads the
                    // token, so the user must tap again to actually collect.
                    startActivityForResult(new Intent(ExpressionActivity.this, WxLoginActivity.class), 1000);
                } else {
                    Http_collection();
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode and data are ignored; the token is simply read back from SharedUtils.
        if (requestCode == 1000) {
            token = SharedUtils.getString("token");
            LogUtils.e("ggg", "onActivityResult======" + token);
        }
    }

    private void bind_data() {
        XGridLayoutManager gridLayoutManager = new XGridLayoutManager(this, 3);
        pullRecyclerview.setLayoutManager(gridLayoutManager);


        right_adapter = new BaseRecyclerAdapter(this, R.layout.item_diy, list_data) {
            @Override
            protected void convert_item(BaseViewHolder holder, final Object item, int position) {
                SquareImageView diyImageView = (SquareImageView) holder.getView(R.id.iv_img);
                TheUtils.loadRound_CenterCrop_Image(ExpressionActivity.this, item.toString(), diyImageView, 0);
                holder.getView(R.id.iv_img).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ExpressionActivity.this, ExpressionInfoActivity.class);
                        intent.putExtra("flg", flg);
                        intent.putExtra("url", item.toString());
                        // The preview's collect row (flg "1") posts this id.
                        intent.putExtra("id", id);
                        startActivity(intent);

                    }
                });
            }
        };
        pullRecyclerview.setAdapter(right_adapter);
        pullRecyclerview.setColorSchemeResources(R.color.color_ff);
        pullRecyclerview.enablePullRefresh(true);
        pullRecyclerview.setOnRecyclerRefreshListener(new PullRecyclerView.OnRecyclerRefreshListener() {
            @Override
            public void onPullRefresh() {
                // Http_data is asynchronous, so this notify shows the emptied grid and the spinner
                // stops at once; the images reappear when onResponse adds them and notifies again.
                list_data.clear();
                Http_data();
                right_adapter.notifyDataSetChanged();
                pullRecyclerview.stopRefresh();
            }

            // Left empty, because Http_data sends no page parameter and there is nothing to page
            // through.
            @Override
            public void onLoadMore() {
            }
        });
        pullRecyclerview.enableLoadDoneTip(false, R.string.list_footer_end);

        // Removing first keeps the spacing from doubling if bind_data ever adds the same
        // decoration again.
        pullRecyclerview.removeItemDecoration(spacesItemDecoration);
        pullRecyclerview.addItemDecoration(spacesItemDecoration);//添加间隔距离

        Http_data();
    }

    /**
     * Posts the id with the token header. On code 2000 with data, is_col 0 shows the outline icon
     * and any other value the filled one. The pic string is split on a literal "||", so
     * "a.png||b.png" appends two URLs to list_data. An error, another code or null data leaves the
     * grid unchanged.
     */
    private void Http_data() {
        OkHttpUtils
                .post().url(Constant.taotuinfo)
                .addHeader("token", token)
                .addParams("id", id)
                .build()
                .execute(new MyGenericsCallback<Taotuinfo_bean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(Taotuinfo_bean bean, int id) {
                        if (bean.getCode() == 2000 && bean.getData() != null) {
                            if (bean.getData().getIs_col() == 0) {
                                iv_right.setImageResource(R.drawable.icon_collect_false);
                            } else {
                                iv_right.setImageResource(R.drawable.icon_collect_true);
                            }
                            String str = bean.getData().getPic();
                            // The pipes are escaped because split takes a regex; an unescaped "||"
                            // matches the empty string and would split between every character.
                            String[] ss = str.split("\\|\\|");
                            List<String> ls2 = Arrays.asList(ss);
                            // This appends rather than replaces, so a refresh has to clear
                            // list_data first, as onPullRefresh does.
                            list_data.addAll(ls2);
                            right_adapter.notifyDataSetChanged();
                        }

                    }
                });

    }

    /**
     * The server's reply sets the icon: is_del 1 shows the outline icon and any other value the
     * filled one. Nothing is toggled locally, so the icon changes only on a code 2000 reply with
     * data.
     */
    private void Http_collection() {
        OkHttpUtils
                .post().url(Constant.collection)
                .addHeader("token", token)
                .addParams("id", id)
                .build()
                .execute(new MyGenericsCallback<Collection_bean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(Collection_bean bean, int id) {
                        if (bean.getCode() == 2000 && bean.getData() != null) {
                            if (bean.getData().getIs_del() == 1) {
                                iv_right.setImageResource(R.drawable.icon_collect_false);
                            } else {
                                iv_right.setImageResource(R.drawable.icon_collect_true);
                            }

                        }

                    }
                });

    }


    /**
     * Gives every cell 5 px on all four sides, so two neighbouring cells sit 5 + 5 = 10 px apart
     * while the outer edge of the grid gets 5 px.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            outRect.top = space;
        }
    }
}
