/*
 * Shows a full-width panel pinned to the bottom of the screen with two WeChat share buttons, and
 * sends a web-page share of Constant.SHARE_URL. setData creates the WeChat API object, registers
 * it, and stores it in the static api field, which weixin_share later uses to send the request. A
 * button click first sets Wx_flg and then calls weixin_share, which reads the flag to choose
 * between a friend chat and the timeline. weixin_share always finishes the activity after sending,
 * so the panel closes once a share is sent.
 */
package com.zalvinor.bqwj.activitys;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.zalvinor.bqwj.R;
import com.zalvinor.bqwj.base.BaseActivity;
import com.zalvinor.bqwj.httputils.Constant;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * Title:ShareActivity
 */
public class ShareActivity extends BaseActivity {

    @BindView(R.id.ll_weixin_pyq)
    LinearLayout ll_weixin_pyq;
    @BindView(R.id.ll_weixin)
    LinearLayout ll_weixin;
    /**
     * 0 selects a friend chat (mTargetScene) and any other value selects the timeline; onClick
     * sets it just before weixin_share reads it.
     */
    private int Wx_flg = 0;//分享(朋友圈或微信好友)
    /**
     * Static, so it is shared by every instance; each setData call replaces it with a new,
     * registered object, and weixin_share relies on setData having run before it.
     */
    public static IWXAPI api;
    private int mTargetScene = SendMessageToWX.Req.WXSceneSession; //微信好友
    private int WXSceneTimeline = SendMessageToWX.Req.WXSceneTimeline;//朋友圈

    @Override
    protected int getContentView() {
        return R.layout.activity_share;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        //将此弹窗放在手机界面的最底部位置
        View view = getWindow().getDecorView();
        // This runs once the decor view is attached, when its layout params are window params that
        // updateViewLayout can apply to the window.
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) view.getLayoutParams();
        lp.gravity = Gravity.BOTTOM;
        // Sets the width to the display width in pixels so the panel spans the whole screen
        // instead of wrapping its content.
        lp.width = getWindowManager().getDefaultDisplay().getWidth();
        getWindowManager().updateViewLayout(view, lp);
    }

    @Override
    protected void initData() {
        ll_weixin_pyq.setOnClickListener(this);
        ll_weixin.setOnClickListener(this);

    }

    @Override
    protected void setData() {
        api = WXAPIFactory.createWXAPI(ShareActivity.this, Constant.WEIXIN_APP_ID, true);
        api.registerApp(Constant.WEIXIN_APP_ID);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_weixin_pyq:
                Wx_flg = 1;
                weixin_share();
                break;
            case R.id.ll_weixin:
                Wx_flg = 0;
                weixin_share();
                break;
            case R.id.tv_finish:
                finish();
                break;
        }
    }

    /**
     * 分享微信、朋友圈
     */
    private void weixin_share() {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = Constant.SHARE_URL;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = getAppName(ShareActivity.this);
        msg.description = "斗图聊天必备";
        // The thumbnail is decoded fresh for each share because bmpToByteArray is told to recycle
        // it, after which the bitmap is no longer usable.
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
        msg.thumbData = bmpToByteArray(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Appends the current millisecond time to the type, so a call at 1234 ms gives
        // "webpage1234".
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        if (Wx_flg == 0) {
            req.scene = mTargetScene;
        } else {
            req.scene = WXSceneTimeline;
        }
        // The result of the share is not awaited here; the activity closes as soon as the request
        // is handed over.
        api.sendReq(req);
        finish();
    }

    /**
     * Compresses the bitmap to PNG bytes. Android ignores the quality value for lossless PNG. The
     * bitmap is recycled only after compress has read it, and the byte array is taken before
     * close; closing a ByteArrayOutputStream has no effect, so the catch exists only because close
     * declares IOException.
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

    private String buildTransaction(final String type) {
        // A null type returns only the millisecond time, for example "1234".
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Looks up this package's label resource id and resolves it to a string. Any exception, such
     * as a missing label resource, is logged, and the method returns null, so the share title can
     * be null.
     */
    public static synchronized String getAppName(Context ctx) {
        String appName;
        try {
            PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            appName = ctx.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return appName;
    }

}
