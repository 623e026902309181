/*
 * Splash screen that decides where the app opens. initData reads the stored token and starts a
 * three-second fade-in, and all further work waits for the animation to end. With no token, the
 * app goes straight to MainActivity. Otherwise the token is checked with the server. Code 2000
 * refreshes the cached user data and token, code 4010 clears the stored session and opens
 * WxLoginActivity, and any other answer or a network error opens MainActivity. Every path finishes
 * the splash so Back does not return to it.
 */
package com.zalvinor.bqwj.activitys;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.always.library.Http.OkHttpUtils;
import com.always.library.Utils.LogUtils;
import com.zalvinor.bqwj.R;
import com.zalvinor.bqwj.base.BaseActivity;
import com.zalvinor.bqwj.bean.WxLogin_bean;
import com.zalvinor.bqwj.httputils.Constant;
import com.zalvinor.bqwj.utils.MyGenericsCallback;
import com.zalvinor.bqwj.utils.SharedUtils;

import okhttp3.Call;

/**
 * Title:StartActivity
 */
public class StartActivity extends BaseActivity {

    @BindView(R.id.rl_splash)
    LinearLayout rlSplash;
    private String token = "";

    @Override
    protected int getContentView() {
        return R.layout.activity_start;
    }

    @Override
    protected void initData() {
        // Must run before getString, which reads from the preference file this names.
        SharedUtils.init(this, "bqwj");
        token = SharedUtils.getString("token");
        start_Animation();
    }

    @Override
    protected void setData() {
    }

    /**
     * 动画启动
     */
    private void start_Animation() {
        AlphaAnimation anima = new AlphaAnimation(0, 1);
        anima.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // isEmpty covers both a missing (null) token and the "" written on logout or
                // expiry, and both skip the server check.
                if (TextUtils.isEmpty(token)) {
                    startActivity(MainActivity.class);
                    finish();
                } else {
                    http_wx_login();
                }
            }
        });
        // 3000 ms, so the next screen appears no sooner than three seconds, plus the login round
        // trip when a token exists.
        anima.setDuration(3000);
        rlSplash.startAnimation(anima);
    }

    /**
     * 重新登录
     */
    private void http_wx_login() {
        // The stored token is sent as a form parameter to tokenLogin to get a fresh session.
        OkHttpUtils
                .post()
                .url(Constant.tokenLogin)
                .addParams("token", token)
                .build()
                .execute(new MyGenericsCallback<WxLogin_bean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e("ggg", "=======" + e.getMessage());
                        // Unreachable server: the stored session stays and the app opens as usual.
                        startActivity(MainActivity.class);
                        finish();
                    }

                    @Override
                    public void onResponse(WxLogin_bean wxLogin_bean, int id) {
                        if (wxLogin_bean.getCode() == 2000) {
                            // If the data is null on success, the old cached bean and token stay
                            // and the app still opens MainActivity.
                            if (wxLogin_bean.getData() != null) {
                                SharedUtils.putBean(StartActivity.this, Constant.SHARE_OBJECT_KEY, wxLogin_bean.getData(), Constant.SHARE_FILE_NAME);
                                SharedUtils.put("token", wxLogin_bean.getData().getToken());
                            }
                            startActivity(MainActivity.class);
                            finish();
                        } else if (wxLogin_bean.getCode() == 4010) {//token过期
                            // Logout is stored by writing an empty DataBean and a "" token rather
                            // than deleting the keys; the "" token sends the next launch straight
                            // to MainActivity.
                            SharedUtils.putBean(StartActivity.this, Constant.SHARE_OBJECT_KEY, new WxLogin_bean.DataBean(), Constant.SHARE_FILE_NAME);
                            SharedUtils.put("token", "");
                            startActivity(WxLoginActivity.class);
                            finish();
                        } else {
                            // Any other answer keeps the stored session and opens the app.
                            startActivity(MainActivity.class);
                            finish();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {

    }
}
