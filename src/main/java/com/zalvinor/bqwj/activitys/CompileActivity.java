/*
 * Lets the user change the nickname. initData fills the field from the stored profile and reads
 * the stored token. A save tap trims and checks the text, then Http_editUser posts it with the
 * token as a header. On a 2000 reply the stored profile is rewritten before RESULT_OK and finish.
 * The token and dataBean fields carry state from initData to that callback.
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
import com.zalvinor.bqwj.bean.WxLogin_bean;
import com.zalvinor.bqwj.httputils.Constant;
import com.zalvinor.bqwj.utils.MyGenericsCallback;
import com.zalvinor.bqwj.utils.SharedUtils;

import okhttp3.Call;

/**
 * 修改昵称. Opened by UserDataActivity with request code 1000; it reads the new name back from the
 * stored profile, so only the stored profile and RESULT_OK are handed back.
 */
public class CompileActivity extends BaseActivity {

    @BindView(R.id.rl_finish)
    RelativeLayout rlFinish;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.tv_save)
    TextView tvSave;

    /**
     * Starts empty and is replaced in initData by the stored token; the save request sends this
     * value unchanged in its header.
     */
    private String token = "";
    /**
     * Null when no profile is stored. The save then still posts and closes the screen, but nothing
     * is written back to storage.
     */
    private WxLogin_bean.DataBean dataBean;

    @Override
    protected int getContentView() {
        return R.layout.activity_compile;
    }

    @Override
    protected void initData() {
        tvTitleName.setText("修改昵称");
        token = SharedUtils.getString("token");
        dataBean = (WxLogin_bean.DataBean) SharedUtils.getBean(this, Constant.SHARE_OBJECT_KEY, Constant.SHARE_FILE_NAME);
        if (dataBean != null && dataBean.getUserInfo() != null && dataBean.getUserInfo().getNickName() != null) {
            et_name.setText(dataBean.getUserInfo().getNickName());
            // Puts the cursor after the last character, so typing appends to the current name.
            et_name.setSelection(et_name.getText().length());
        }
    }

    @Override
    protected void setData() {

    }

    /**
     * Left empty; clicks reach onViewClicked through the generated binding instead.
     */
    @Override
    public void onClick(View v) {

    }

    @OnClick({R.id.rl_finish, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_finish:
                finish();
                break;
            case R.id.tv_save:
                // The text is trimmed, so a name of only spaces counts as empty and is rejected.
                // For example, "  Tom " is sent as "Tom".
                String name = et_name.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(this, "请输入昵称", Toast.LENGTH_SHORT).show();
                    return;
                }
                Http_editUser(name);
                break;
        }
    }

    /**
     * Posts the name as field "nickName". On 2000 the stored profile takes it and the screen closes;
     * another code shows the server's message and keeps the screen open.
     */
    private void Http_editUser(final String name) {
        OkHttpUtils
                .post()
                .url(Constant.editUser)
                .addHeader("token", token)
                .addParams("filedName", "nickName")
                .addParams("filedValue", name)
                .build()
                .execute(new MyGenericsCallback<All_bean>() {
                    @Override
                    public void onResponse(All_bean all_bean, int id) {
                        if (all_bean.getCode() == 2000) {
                            if (dataBean != null && dataBean.getUserInfo() != null) {
                                dataBean.getUserInfo().setNickName(name);
                                // Writes the whole profile object, token included, back under the
                                // same key and file that initData read it from.
                                SharedUtils.putBean(CompileActivity.this, Constant.SHARE_OBJECT_KEY, dataBean, Constant.SHARE_FILE_NAME);
                            }
                            // setResult must come before finish, because a result set after finish
                            // does not reach the caller.
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            Toast.makeText(CompileActivity.this, all_bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    // Network and parse errors show nothing, and the screen stays open for another
                    // try.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }
}
