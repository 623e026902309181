/*
 * Shows a fixed privacy statement page. initData sets the header title and makes the close area
 * call onClick, which finishes the activity, and setData does nothing.
 */
package com.zalvinor.bqwj.activitys;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalvinor.bqwj.R;
import com.zalvinor.bqwj.base.BaseActivity;

public class Privacy_statementActivity extends BaseActivity {

    @BindView(R.id.rl_finish)
    RelativeLayout rlFinish;

    @BindView(R.id.tv_title_name)
    TextView tvTitleName;

    @Override
    protected int getContentView() {
        return R.layout.activity_privacy_statement;
    }

    @Override
    protected void initData() {
        // The header title is set in code rather than taken from the layout.
        tvTitleName.setText("隐私声明");
        rlFinish.setOnClickListener(this);
    }

    @Override
    protected void setData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_finish:
                finish();
                break;
        }
    }
}
