/*
 * Sends the text typed in et_edit to the server as feedback and closes on success. Clicks reach
 * onViewClicked through the view binding, and empty text is refused with a toast before any
 * request is made.
 */
package com.zalvinor.bqwj.activitys;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.always.library.Http.OkHttpUtils;
import com.zalvinor.bqwj.R;
import com.zalvinor.bqwj.base.BaseActivity;
import com.zalvinor.bqwj.bean.All_bean;
import com.zalvinor.bqwj.httputils.Constant;
import com.zalvinor.bqwj.utils.MyGenericsCallback;
import com.zalvinor.bqwj.utils.SharedUtils;

import okhttp3.Call;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity {


    @BindView(R.id.rl_finish)
    RelativeLayout rlFinish;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.et_edit)
    EditText et_edit;
    @BindView(R.id.tv_send)
    TextView tvSend;

    /**
     * Read once in initData, so a login made while this screen is open is not picked up.
     */
    private String token;

    @Override
    protected void initData() {
        tvTitleName.setText("意见反馈");
        token = SharedUtils.getString("token");
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_feedback;
    }


    @Override
    protected void setData() {

    }

    @Override
    public void onClick(View v) {

    }

    @OnClick({R.id.rl_finish, R.id.tv_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_finish:
                finish();
                break;
            case R.id.tv_send:
                // Only zero-length text is refused; text of only spaces passes and is sent as
                // typed.
                if (TextUtils.isEmpty(et_edit.getText().toString())) {
                    Toast.makeText(this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                Http_addAdvice();
                break;
        }
    }

    /**
     * Posts the entered text with the token header. On code 2000 it shows "反馈成功" and closes. Any
     * other code, or an error (toasted), leaves the screen open with the text intact.
     */
    private void Http_addAdvice() {
        OkHttpUtils
                .post().url(Constant.addAdvice)
                .addHeader("token", token)
                .addParams("content", et_edit.getText().toString())
                .build()
                .execute(new MyGenericsCallback<All_bean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(FeedbackActivity.this, "反馈失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(All_bean bean, int id) {
                        // finish runs inside the callback. The toast is shown by the system, so it
                        // stays visible after the screen closes.
                        if (bean.getCode() == 2000) {
                            Toast.makeText(FeedbackActivity.this, "反馈成功", Toast.LENGTH_SHORT).show();
                            finish();
                        }

                    }
                });

    }
}
