/*
 * Shows DIY images from Constant.TAOTU with type "3" in a three-column grid paged 18 at a time,
 * and lets the user pick a gallery image to open in DiyInfoActivity. setData calls bind_data once,
 * which wires the grid and loads page 1. Pull to refresh resets to page 1, and load more raises
 * page and appends the next response after 1500 ms. The upload icon runs getPermission, then
 * bitmap_select, then onActivityResult, which starts DiyInfoActivity with the picked file's local
 * path. Grid taps start the same activity with the image's remote URL, under the same "url" key.
 */
package com.zalvinor.bqwj.fragment;

import android.Manifest.permission;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.always.library.Http.OkHttpUtils;
import com.always.library.Utils.LogUtils;
import com.always.library.pullrecyclerview.BaseRecyclerAdapter;
import com.always.library.pullrecyclerview.BaseViewHolder;
import com.always.library.pullrecyclerview.PullRecyclerView;
import com.always.library.pullrecyclerview.layoutmanager.XGridLayoutManager;
import com.zalvinor.bqwj.R;
import com.zalvinor.bqwj.activitys.DiyInfoActivity;
import com.zalvinor.bqwj.base.BaseFragment;
import com.zalvinor.bqwj.bean.Taotu_bean2;
import com.zalvinor.bqwj.httputils.Constant;
import com.zalvinor.bqwj.utils.MyGenericsCallback;
import com.zalvinor.bqwj.utils.SharedUtils;
import com.zalvinor.bqwj.utils.TheUtils;
import com.zalvinor.bqwj.view.SquareImageView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class DiyFragment extends BaseFragment {
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.iv_right)
    ImageView iv_right;

    @BindView(R.id.pull_recyclerview2)
    PullRecyclerView pullRecyclerview;

    /**
     * Holds every page loaded so far. Responses append to it, and only a pull refresh clears it.
     */
    private List<Taotu_bean2.DataBean> list_data;
    private BaseRecyclerAdapter right_adapter;

    private int page = 1;
    /**
     * The most recent page from the server, used to decide whether more pages exist. It stays null
     * until the first successful response, and onLoadMore reads its size.
     */
    private List<Taotu_bean2.DataBean> item_list;
    private SpacesItemDecoration spacesItemDecoration;

    /**
     * Read once in initData and sent as a header on every page request.
     */
    private String token = "";

    @Override
    protected int getContentView() {
        return R.layout.fragment_diy;
    }

    @Override
    protected void initData() {
        token = SharedUtils.getString("token");
        tvTitleName.setText("DIY");
        list_data = new ArrayList<>();
        spacesItemDecoration = new SpacesItemDecoration(5);

        iv_right.setImageResource(R.drawable.iv_shangchuan);
        iv_right.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setData() {
        // The grid is built once per view here, not on every resume, so returning to this screen
        // does not reload it.
        bind_data();
        iv_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The upload icon leads to the permission check and then the gallery.
        if (v.getId() == R.id.iv_right) {//上传分享
            getPermission();
        }
    }

    /**
     * 动态权限申请
     */
    private void getPermission() {
        // From Android M on, camera and storage access is requested at runtime with request code
        // 101. On older versions these are granted at install, so the gallery opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(getContext()).requestCode(101).permission(permission.CAMERA, permission.READ_EXTERNAL_STORAGE, permission.WRITE_EXTERNAL_STORAGE)
                    .rationale(new RationaleListener() {
                        @Override public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                            // The rationale step is resumed at once, so the system prompt appears
                            // without an explanation screen.
                            rationale.resume(); // 继续申请权限
                        }
                    })
                    .callback(new PermissionListener() {
                        @Override
                        public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {
                            LogUtils.e("ggg","获取成功");
                            // The gallery opens only once the permissions are granted.
                            bitmap_select();
                        }

                        @Override
                        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                            // A denial ends here; the next tap on the upload icon asks again.
                            LogUtils.e("ggg","获取权限失败");
                        }
                    }).start();
        }
        else {
            bitmap_select();
        }
    }

    /**
     * 从相册选择图片进行上传
     */
    private void bitmap_select() {
        // Single selection with compression. The result comes back to onActivityResult under
        // CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .previewImage(true)
                .selectionMode(PictureConfig.SINGLE)
                .compress(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick does nothing. Only the path of the first selected item is passed on.
        if (resultCode == Activity.RESULT_OK) {
            LogUtils.e("ggg", "进来");
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // In single mode the result holds one item, and its local path is sent under
                    // "url", the key grid taps use for a remote URL.
                    List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                    Intent intent = new Intent(getContext(),DiyInfoActivity.class);
                    intent.putExtra("url",list.get(0).getPath());
                    startActivity(intent);
                    break;
            }
        }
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
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            outRect.top = space;
        }
    }

    /**
     * 加载右边的recyclerview了的数据
     */
    private void bind_data() {
        // Three columns per row.
        XGridLayoutManager layoutManager = new XGridLayoutManager(getContext(), 3);
        pullRecyclerview.setLayoutManager(layoutManager);
        right_adapter = new BaseRecyclerAdapter(getContext(), R.layout.item_diy, list_data) {

            @Override
            protected void convert_item(BaseViewHolder holder, Object item, int position) {
                final Taotu_bean2.DataBean bean = (Taotu_bean2.DataBean) item;
                SquareImageView iv_img = holder.getView().findViewById(R.id.iv_img);
                // Each pic is loaded as a single URL.
                TheUtils.loadRound_CenterCrop_Image(DiyFragment.this.getContext(), bean.getPic(), iv_img, 0);
                holder.getView(R.id.iv_img).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(DiyFragment.this.getContext(),DiyInfoActivity.class);
                        intent.putExtra("url",bean.getPic());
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
            public void onPullRefresh() {//下拉刷新
                // Rows are cleared and the first page is fetched again. The spinner stops before
                // the response arrives.
                page = 1;
                list_data.clear();
                Http_data();
                right_adapter.notifyDataSetChanged();
                pullRecyclerview.stopRefresh();
            }

            @Override
            public void onLoadMore() {//上拉加载
                // page rises only when the last page had items, for example from 2 to 3.
                // Http_data's onError takes it back down if the request fails.
                if (item_list.size() > 0) {
                    page++;
                }
                pullRecyclerview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The next page is requested 1500 ms later, and load more is stopped
                        // before its response arrives. enableLoadMore here reads the previous
                        // page's item_list; onResponse then sets it again from the new page.
                        Http_data();
                        pullRecyclerview.stopRefresh();
                        pullRecyclerview.stopLoadMore();
                        // A full page of 18 keeps load more on; 10 items turn it off and show the
                        // list_end tip.
                        pullRecyclerview.enableLoadMore(item_list.size() > 0 && (item_list.size() >= 18));
                        pullRecyclerview.enableLoadDoneTip(true, R.string.list_end);
                    }
                }, 1500);
            }
        });
        pullRecyclerview.enableLoadDoneTip(false, R.string.list_footer_end);
        // Removing the decoration before adding it keeps one copy, so the gaps stay at 10 px
        // between cells.
        pullRecyclerview.removeItemDecoration(spacesItemDecoration);
        pullRecyclerview.addItemDecoration(spacesItemDecoration);
        Http_data();
    }

    /**
     * 个人列表DIY数据
     */
    private void Http_data() {
        // The page number and a page size of 18 are sent with the token header.
        OkHttpUtils.post().url(Constant.TAOTU).addHeader("token", token).addParams("type","3")
                .addParams("page",page+"").addParams("pageSize","18").build().execute(new MyGenericsCallback<Taotu_bean2>() {

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.e("ggg","======="+e.getMessage());
                // A failed load more gives its page back, so the next one asks for it again.
                if (page > 1) { page--; }
            }

            @Override
            public void onResponse(Taotu_bean2 taotu_bean, int id) {
                if (taotu_bean.getCode() == 2000) {
                    if (taotu_bean.getData() != null) {
                        // Each page is appended, not swapped in, so pages add up until a pull
                        // refresh clears list_data.
                        item_list = taotu_bean.getData();
                        list_data.addAll(item_list);
                        // Only a full page of 18 items turns load more on; a shorter page marks
                        // the end.
                        if (item_list.size() > 0 && item_list.size() >= 18) {
                            pullRecyclerview.enableLoadMore(true);
                        }
                        else {
                            pullRecyclerview.enableLoadMore(false);
                        }
                        right_adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

}
