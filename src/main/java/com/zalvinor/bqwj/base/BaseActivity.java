/*
 * Gives every activity one onCreate sequence: immersive bars, then registration with the app
 * manager, then an early finish when launched with FLAG_ACTIVITY_BROUGHT_TO_FRONT. After that come
 * the layout, ButterKnife binding, initData and setData, in that order. Subclasses supply the
 * layout id and the two hooks and act as their own click listener. A single lazily created
 * LoadingDialog is shared by the progress helpers and dismissed in onDestroy.
 */
package com.zalvinor.bqwj.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import butterknife.ButterKnife;

import com.always.library.View.LoadingDialog;
import com.zalvinor.bqwj.App;
import com.zalvinor.bqwj.R;
import com.gyf.barlibrary.ImmersionBar;

/**
 * 所有Activity的基类
 */

public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

    protected Context mContext;

    protected App application;

    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //沉浸式
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .navigationBarColorInt(Color.WHITE)
                .init();
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarDarkIcon(true, 0.2f)
                .init();

        mContext = this;
        application = new App();
        // Set before the early finish below, because onDestroy still runs then and uses
        // application.
        application.getAppManager().addActivity(this);
        //解决冷启动
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
                != 0) {
            // Returning here skips setContentView, binding and both hooks, so a subclass's bound
            // views stay null.
            finish();
            return;
        }

        setContentView(getContentView());
        // Binding needs the inflated layout. initData runs after it because subclasses use bound
        // views there.
        ButterKnife.bind(this);

        initData();
        setData();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // hintProgressDialog only hides it; its window goes with the activity.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        application.getAppManager().finishActivity(this);
    }


    /**
     * 获取视图ID
     */
    protected abstract int getContentView();

    /**
     * 初始化
     */
    protected abstract void initData();

    /**
     * 数据处理
     */
    protected abstract void setData();

    protected void startActivity(Class<?> activity) {
        startActivity(new Intent(this, activity));
    }


    /**
     * 显示进度框
     */
    protected void showProgressDialog(String message) {
        showProgressDialog(message, false);
    }

    protected void showProgressDialog(boolean isCanCancel) {
        showProgressDialog("", isCanCancel);
    }

    protected void showProgressDialog(String message, boolean isCanCancel) {
        // One dialog is reused; each call resets its message and its cancel-on-outside-touch
        // setting.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext);
        }
        loadingDialog.setMessage(message);
        loadingDialog.setCanceledOnTouchOutside(isCanCancel);
        loadingDialog.show();
    }

    /**
     * 隐藏进度框
     */

    protected void hintProgressDialog() {
        if (loadingDialog != null) {
            loadingDialog.hide();
        }
    }
}
