/*
 * Profile screen: shows the cached nickname and avatar, and lets the user change the avatar, edit
 * the name, or log out. initData loads the cached login bean. setData requests camera and storage
 * permissions and fetches an upload token into qntoken. Tapping the profile row opens a bottom
 * dialog that starts the gallery or camera picker. The result comes back in onActivityResult and
 * goes to upImg, which uploads the image on a background thread with qntoken; on success it shows
 * the new URL and saves it through editUser, which also writes it into the cached bean. Name
 * editing goes to CompileActivity, and the cached bean is reread on return. Logout clears the
 * cached session when the server accepts it.
 */
package com.zalvinor.bqwj.activitys;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.zalvinor.bqwj.bean.Collection_bean;
import com.zalvinor.bqwj.bean.Qntoken_bean;
import com.zalvinor.bqwj.bean.WxLogin_bean;
import com.zalvinor.bqwj.httputils.Constant;
import com.zalvinor.bqwj.utils.MyGenericsCallback;
import com.zalvinor.bqwj.utils.SharedUtils;
import com.zalvinor.bqwj.utils.TheUtils;
import com.zalvinor.bqwj.view.BelowDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Title:UserDataActivity
 */
public class UserDataActivity extends BaseActivity {

    @BindView(R.id.rl_finish)
    RelativeLayout rlFinish;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.ll_user_data)
    LinearLayout llUserData;
    @BindView(R.id.tv_log_out)
    TextView tvLogOut;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.iv_head)
    ImageView iv_head;

    /**
     * Stays null until Http_qntoken gets code 2000; upImg passes whatever value it holds when the
     * upload starts.
     */
    private String qntoken;
    /**
     * Holds the URL of the most recent successful upload, built from QN_IMG_URL plus the returned
     * key.
     */
    private StringBuffer stringBuffer;
    /**
     * Read once in initData; sent as the token header by editUser and logout.
     */
    private String token = "";
    /**
     * The cached login data; reread on return from CompileActivity, and updated and written back
     * by Http_editUser on success.
     */
    private WxLogin_bean.DataBean dataBean;

    @Override
    protected void initData() {
        tvTitleName.setText("用户资料");
        token = SharedUtils.getString("token");
        stringBuffer = new StringBuffer();
        dataBean = (WxLogin_bean.DataBean) SharedUtils.getBean(this, Constant.SHARE_OBJECT_KEY, Constant.SHARE_FILE_NAME);
        // If nothing is cached, the name and avatar views keep their layout defaults.
        if (dataBean != null) {
            tv_name.setText(dataBean.getUserInfo().getNickName());
            TheUtils.loadCircleCrop(this, dataBean.getUserInfo().getHeadImgUrl(), iv_head, R.mipmap.default_head);
        }
    }

    @Override
    protected void setData() {
        // The permission request and the token fetch start together, and the fetch does not wait
        // for the permissions to be granted.
        getPermission();
        Http_qntoken();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_user_data;
    }

    @Override
    public void onClick(View v) {

    }


    @OnClick({R.id.rl_finish, R.id.ll_user_data, R.id.tv_log_out, R.id.ll_compile_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_finish:
                finish();
                break;
            case R.id.ll_user_data:
                show_dialog();
                break;
            case R.id.tv_log_out://退出登录
                Http_tokenLayout();
                break;
            case R.id.ll_compile_name:
                // Request code 1000 is matched in onActivityResult whatever the result code, so
                // even a cancel rereads and redisplays the cached bean.
                startActivityForResult(new Intent(this, CompileActivity.class), 1000);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This branch is checked first and ignores resultCode.
        if (requestCode == 1000) {//用户名
            dataBean = (WxLogin_bean.DataBean) SharedUtils.getBean(this, Constant.SHARE_OBJECT_KEY, Constant.SHARE_FILE_NAME);
            if (dataBean != null) {
                tv_name.setText(dataBean.getUserInfo().getNickName());
                TheUtils.loadCircleCrop(this, dataBean.getUserInfo().getHeadImgUrl(), iv_head, R.mipmap.default_head);
            }
        } else if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {//相册
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // Both pickers return through CHOOSE_REQUEST, and the gallery uses SINGLE mode, so the
            // first entry is the picked image.
            upImg(selectList.get(0).getPath(), selectList.size());
        }
    }

    /**
     * 获取6.0相机权限
     */
    private void getPermission() {
        // Runtime permissions exist only from API 23 (M); on older versions they are granted at
        // install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission
                    .with(this)
                    .requestCode(101)
                    .permission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .rationale(new RationaleListener() {
                        @Override
                        public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                            // Continues the request at once, without showing an explanation to the
                            // user.
                            rationale.resume();
                        }
                    })
                    .callback(new PermissionListener() {
                        // Both outcomes are only logged; the pickers can be opened whatever the
                        // answer.
                        @Override
                        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                            LogUtils.e("ggg", "获取成功");
                        }

                        @Override
                        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                            LogUtils.e("ggg", "获取权限失败");
                        }
                    })
                    .start();
        }
    }

    /**
     * 弹出底部dialog
     */
    private void show_dialog() {
        // A new dialog and listener are built on each tap. One listener serves all three buttons
        // by switching on the view id, and every choice dismisses the dialog.
        View viewDialog = View.inflate(UserDataActivity.this, R.layout.layout_bottom_dialog, null);
        final BelowDialog dialog = new BelowDialog(UserDataActivity.this, R.style.ActionSheetDialogStyle);
        dialog.setContentView(viewDialog);
        dialog.show();
        TextView tv_album, tv_camera, tv_cancel;
        tv_album = viewDialog.findViewById(R.id.tv_album);
        tv_camera = viewDialog.findViewById(R.id.tv_camera);
        tv_cancel = viewDialog.findViewById(R.id.tv_cancel);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_album://相册
                        // Opens a single-image gallery with preview and compression; the result
                        // goes to onActivityResult under CHOOSE_REQUEST.
                        PictureSelector.create(UserDataActivity.this)
                                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                                .previewImage(true)//预览图片true,或者false
                                .selectionMode(PictureConfig.SINGLE)//单选 or 多选
                                .compress(true)// 是否压缩 true or false
                                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调0nActivityResult code
                        dialog.dismiss();
                        break;
                    case R.id.tv_camera://相机
                        PictureSelector.create(UserDataActivity.this)
                                .openCamera(PictureMimeType.ofImage())
                                .compress(true)// 是否压缩 true or false
                                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调0nActivityResult code
                        dialog.dismiss();
                        break;
                    case R.id.tv_cancel://取消
                        dialog.dismiss();
                        break;
                }
            }
        };
        tv_album.setOnClickListener(onClickListener);
        tv_camera.setOnClickListener(onClickListener);
        tv_cancel.setOnClickListener(onClickListener);
    }

    /**
     * 上传图片
     *
     * @param imgPath 图片位置
     */
    public void upImg(final String imgPath, final int size) {
        // The upload runs on a new thread with a new UploadManager built from Constant.qnConfig()
        // each time.
        new Thread() {
            UploadManager uploadManager;
            SimpleDateFormat sdf;

            @Override
            public void run() {
                uploadManager = new UploadManager(Constant.qnConfig());
                sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                // The timestamp is 14 digits and only goes down to the second, so two uploads in
                // the same second get the same key.
                String uploadImgName = "wsappbqwj" + sdf.format(new Date());
                // The last argument is the optional upload-options object, passed as null; qntoken
                // can still be null here if the token request has not succeeded.
                uploadManager.put(imgPath, uploadImgName, qntoken, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        LogUtils.e("ggg", "info.isOK()=======" + info.isOK());
                        if (info.isOK()) {
                            // 只保留本次上传图片的地址
                            stringBuffer.setLength(0);
                            stringBuffer.append(Constant.QN_IMG_URL + key);
                            LogUtils.e("ggg", stringBuffer.toString());
                            TheUtils.loadCircleCrop(UserDataActivity.this, stringBuffer.toString(), iv_head, R.mipmap.default_head);
                            // This is the only call to Http_editUser, and it passes headImgUrl;
                            // that matches the success handler, which writes fieldValue into the
                            // cached avatar URL.
                            Http_editUser("headImgUrl", stringBuffer.toString());
                        } else {
                            // A failed upload is not retried; the user can pick the picture again.
                            // Without a token the answer comes on this thread, so the toast is posted.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(UserDataActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                }, null);
            }
        }.start();
    }

    /**
     * 编辑用户信息
     */
    private void Http_editUser(final String fieldName, final String fieldValue) {
        // Posts one field change with the session token in the header.
        OkHttpUtils
                .post()
                .url(Constant.editUser)
                .addHeader("token", token)
                .addParams("filedName", fieldName)
                .addParams("filedValue", fieldValue)
                .build()
                .execute(new MyGenericsCallback<All_bean>() {
                    @Override
                    public void onResponse(All_bean all_bean, int id) {
                        // 2000 is the success code used by every request in these activities; any
                        // other code shows the server's message.
                        if (all_bean.getCode() == 2000) {
                            dataBean.getUserInfo().setHeadImgUrl(fieldValue);
                            SharedUtils.putBean(UserDataActivity.this, Constant.SHARE_OBJECT_KEY, dataBean, Constant.SHARE_FILE_NAME);
                        } else {
                            Toast.makeText(UserDataActivity.this, all_bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    // The avatar view already shows the new image, so a network error says it was not saved.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(UserDataActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * 获取七牛token
     */
    private void Http_qntoken() {
        // No parameters are sent; the returned string is used as the upload token for later
        // uploads.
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
                        // Any other code leaves qntoken unchanged, so later uploads use null or
                        // the earlier token.
                        if (qntoken_bean.getCode() == 2000) {
                            qntoken = qntoken_bean.getData();
                        }
                    }
                });
    }

    /**
     * 退出登录
     */
    private void Http_tokenLayout() {
        // Asks the server to end the session; the local session is cleared only after the server
        // accepts.
        OkHttpUtils
                .post()
                .url(Constant.tokenLayout)
                .addHeader("token", token)
                .build()
                .execute(new MyGenericsCallback<Collection_bean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network error keeps the local session and the user stays on this
                        // screen.
                        Toast.makeText(UserDataActivity.this, "退出失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Collection_bean collection_bean, int id) {
                        if (collection_bean.getCode() == 2000) {
                            // These are the same clearing steps as the 4010 case in StartActivity:
                            // an empty bean and a "" token.
                            SharedUtils.putBean(UserDataActivity.this, Constant.SHARE_OBJECT_KEY, new WxLogin_bean.DataBean(), Constant.SHARE_FILE_NAME);
                            SharedUtils.put("token", "");
                            startActivity(WxLoginActivity.class);
                            finish();
                        } else {
                            Toast.makeText(UserDataActivity.this, collection_bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }


}
