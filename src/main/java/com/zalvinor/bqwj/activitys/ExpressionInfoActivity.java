/*
 * Previews one image by URL and offers closing, saving to the gallery, sharing to a WeChat chat,
 * and, when flg is not "0", collecting the image set by id. initData reads the extras and token,
 * loads the URL into iv_img, registers the WeChat API in the static api field and requests storage
 * permissions. Clicks reach onViewClicked through the generated binding. Save and share both start
 * from TheUtils.createViewBitmap(iv_img) rather than from the URL.
 */
package com.zalvinor.bqwj.activitys;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.always.library.Http.OkHttpUtils;
import com.always.library.Utils.LogUtils;
import com.zalvinor.bqwj.R;
import com.zalvinor.bqwj.base.BaseActivity;
import com.zalvinor.bqwj.bean.Collection_bean;
import com.zalvinor.bqwj.httputils.Constant;
import com.zalvinor.bqwj.utils.MyGenericsCallback;
import com.zalvinor.bqwj.utils.SharedUtils;
import com.zalvinor.bqwj.utils.TheUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.io.ByteArrayOutputStream;
import java.util.List;

import okhttp3.Call;

/**
 * 1.分享
 * 2.保存
 */
public class ExpressionInfoActivity extends BaseActivity {

    @BindView(R.id.rl_finish)
    RelativeLayout rlFinish;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.ll_weixin_pyq)
    LinearLayout llWeixinPyq;
    @BindView(R.id.ll_save)
    LinearLayout ll_save;
    @BindView(R.id.ll_collect)
    LinearLayout ll_collect;
    @BindView(R.id.iv_img)
    ImageView iv_img;

    private String flg;
    private String url = "";
    private String token = "";
    /**
     * Set only when flg is not "0". In mode "0" it stays empty, but ll_collect is then hidden, so
     * Http_collection cannot be reached.
     */
    private String id = "";

    /**
     * Because this field is static, each new preview replaces the instance, and the share thread
     * uses whichever one is current when it runs.
     */
    public static IWXAPI api;
    /**
     * Thumbnail edge in pixels; the thumbnail is scaled to 100×100 whatever the shape of the
     * image.
     */
    private static final int THUMB_SIZE = 100;


    @Override
    protected void initData() {
        tvTitleName.setText("预览");
        token = SharedUtils.getString("token");
        flg = getIntent().getStringExtra("flg");
        url = getIntent().getStringExtra("url");

        if (flg.equals("0")) {
            ll_collect.setVisibility(View.GONE);
        } else {
            id = getIntent().getStringExtra("id");
            ll_collect.setVisibility(View.VISIBLE);
        }

        TheUtils.loadRound_CenterCrop_Image(this, url, iv_img, 0);
        //微信
        api = WXAPIFactory.createWXAPI(this, Constant.WEIXIN_APP_ID, true);
        api.registerApp(Constant.WEIXIN_APP_ID);
        // Permissions are asked for up front; if a save then fails, it asks again.
        getPermission();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_emmm_info;
    }

    @Override
    protected void setData() {

    }

    @Override
    public void onClick(View v) {

    }

    @OnClick({R.id.rl_finish, R.id.ll_save, R.id.ll_baocun, R.id.ll_collect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_finish://退出界面
                finish();
                break;
            // ll_baocun starts the share, to a chat session.
            case R.id.ll_baocun://分享
                Bitmap bm = TheUtils.createViewBitmap(iv_img);
                // The title is the app name and the scene is a chat session. The call returns at
                // once, and the request is sent from a background thread.
                shareImageToWx(bm, ShareActivity.getAppName(this), "斗图聊天必备", SendMessageToWX.Req.WXSceneSession);
                break;
            case R.id.ll_save://保存
                LogUtils.e("ggg", url);
                // A result of 2 from saveImageToGallery counts as success. Any other result
                // re-requests permissions, and the user must tap save again.
                int result = TheUtils.saveImageToGallery(this, TheUtils.createViewBitmap(iv_img));
                if (result == 2) {
                    Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
                } else {
                    getPermission();
                }
                break;
            case R.id.ll_collect:
                Http_collection();
                break;
        }
    }

    /**
     * 1.获取SD卡的读写权限
     * 2.获取SD卡外部的读写权限
     */

    private void getPermission() {
        // Below API 23, storage permissions are granted from the manifest at install, so nothing
        // is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(this)
                    .requestCode(101)
                    .permission(Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS)
                    .rationale(new RationaleListener() {
                        @Override
                        public void showRequestPermissionRationale(int i, Rationale rationale) {
                            // Continues the request straight away instead of showing any
                            // explanation first.
                            rationale.resume();
                        }
                    }).callback(new PermissionListener() {
                // Both outcomes are only logged; saving relies on saveImageToGallery's own result.
                @Override
                public void onSucceed(int i, @NonNull List<String> list) {
                    LogUtils.e("ggg", "获取权限成功");
                }

                @Override
                public void onFailed(int i, @NonNull List<String> list) {
                    LogUtils.e("ggg", "获取权限失败");
                }
            }).start();
        }
    }

    /**
     * Wraps the full bitmap as the image and a 100×100 scaled copy as thumbData, then sends on a
     * new thread. If the rescale inside the thread throws, the copy made on the calling thread is
     * used. bitmap and msg are shared with that thread, so the caller must not recycle bitmap
     * afterwards.
     */
    public void shareImageToWx(Bitmap bitmap, String title, String description, int scene) {
        WXImageObject imageObject = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        msg.title = title;
        msg.description = description;

        final Bitmap[] thumbBmp = {Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true)};
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    thumbBmp[0] = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Passing true recycles the thumbnail once it is PNG-encoded.
                msg.thumbData = ExpressionInfoActivity.bmpToByteArray(thumbBmp[0], true);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The tag is the type followed by the current millis: "img" at 1234 gives
                // "img1234".
                req.transaction = buildTransaction("img");
                req.message = msg;
                req.scene = scene;
                api.sendReq(req);
            }
        }).start();
    }

    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Encodes as PNG, which ignores the quality value, and returns the bytes. When needRecycle is
     * true the bitmap is recycled after encoding, so the caller must not use it again.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * On code 2000 with data, toasts the server's msg. No collected state is kept here, and errors
     * show nothing.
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
                            Toast.makeText(ExpressionInfoActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }

                    }
                });

    }
}
