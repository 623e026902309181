package com.zalvinor.bqwj.activitys;

import android.graphics.Bitmap;
import android.text.TextUtils;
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
import com.zalvinor.bqwj.bean.All_bean;
import com.zalvinor.bqwj.bean.Qntoken_bean;
import com.zalvinor.bqwj.httputils.Constant;
import com.zalvinor.bqwj.utils.MyGenericsCallback;
import com.zalvinor.bqwj.utils.SharedUtils;
import com.zalvinor.bqwj.utils.TheUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * DIY picture. "url" is either a picked file's path (DiyFragment's picker), which can be uploaded,
 * or the URL of a DIY picture already on the server. Both can be shared to WeChat.
 */
public class DiyInfoActivity extends BaseActivity {

    @BindView(R.id.rl_finish)
    RelativeLayout rlFinish;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.iv_img)
    ImageView iv_img;
    @BindView(R.id.ll_upload)
    LinearLayout ll_upload;

    /**
     * Static, so WXEntryActivity can hand WeChat's answers to it.
     */
    public static IWXAPI api;
    private static final int THUMB_SIZE = 100;

    private String url = "";
    private String token = "";

    @Override
    protected int getContentView() {
        return R.layout.activity_diy_info;
    }

    @Override
    protected void initData() {
        tvTitleName.setText("DIY");
        url = getIntent().getStringExtra("url");
        // Only a local file is new; a picture from the DIY list is already uploaded.
        ll_upload.setVisibility(url.startsWith("http") ? View.GONE : View.VISIBLE);
        TheUtils.loadRound_CenterCrop_Image(this, url, iv_img, 0);
        //微信
        api = WXAPIFactory.createWXAPI(this, Constant.WEIXIN_APP_ID, true);
        api.registerApp(Constant.WEIXIN_APP_ID);
    }

    @Override
    protected void setData() {

    }

    @Override
    public void onClick(View v) {

    }

    @OnClick({R.id.rl_finish, R.id.ll_share, R.id.ll_upload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_finish:
                finish();
                break;
            case R.id.ll_share://分享
                shareImageToWx(TheUtils.createViewBitmap(iv_img));
                break;
            case R.id.ll_upload://上传
                // Read on each tap, so a sign-in made from here counts when the user comes back.
                token = SharedUtils.getString("token");
                if (TextUtils.isEmpty(token)) {
                    startActivity(WxLoginActivity.class);
                    return;
                }
                Http_qntoken();
                break;
        }
    }

    /**
     * Sends the picture to a WeChat chat as an image with a 100×100 thumbnail.
     */
    private void shareImageToWx(Bitmap bm) {
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bm));
        msg.title = ShareActivity.getAppName(this);
        msg.description = "斗图聊天必备";
        msg.thumbData = ExpressionInfoActivity.bmpToByteArray(Bitmap.createScaledBitmap(bm, THUMB_SIZE, THUMB_SIZE, true), true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "img" + System.currentTimeMillis();
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * 获取七牛token, then uploads the picked file with it.
     */
    private void Http_qntoken() {
        OkHttpUtils
                .post()
                .url(Constant.qntoken)
                .build()
                .execute(new MyGenericsCallback<Qntoken_bean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e("ggg", "=======" + e.getMessage());
                    }

                    @Override
                    public void onResponse(Qntoken_bean qntoken_bean, int id) {
                        if (qntoken_bean.getCode() == 2000) {
                            upImg(qntoken_bean.getData());
                        }
                    }
                });
    }

    /**
     * 上传图片 to Qiniu; the stored file's address is then posted to the DIY list.
     */
    private void upImg(final String qntoken) {
        new Thread() {
            @Override
            public void run() {
                UploadManager uploadManager = new UploadManager(Constant.qnConfig());
                String uploadImgName = "wsappbqwj" + new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
                uploadManager.put(url, uploadImgName, qntoken, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        LogUtils.e("ggg", "info.isOK()=======" + info.isOK());
                        if (info.isOK()) {
                            Http_addDiy(Constant.QN_IMG_URL + key);
                        } else {
                            Toast.makeText(DiyInfoActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, null);
            }
        }.start();
    }

    /**
     * Adds the uploaded picture to the caller's DIY list; on 2000 toasts and closes, else toasts
     * the server's message.
     */
    private void Http_addDiy(String pic) {
        OkHttpUtils
                .post()
                .url(Constant.addDiy)
                .addHeader("token", token)
                .addParams("pic", pic)
                .build()
                .execute(new MyGenericsCallback<All_bean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(All_bean all_bean, int id) {
                        if (all_bean.getCode() == 2000) {
                            Toast.makeText(DiyInfoActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(DiyInfoActivity.this, all_bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
