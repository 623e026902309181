/*
 * Gives each fragment one view setup: inflate the layout, bind views with ButterKnife, and wrap
 * them in a LoadingView. initData then setData run before the wrapper is returned. The loading and
 * error helpers need loadingView, so they work only after onCreateView. onDestroyView dismisses
 * the progress dialog and unbinds the views.
 */
package com.zalvinor.bqwj.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.always.library.View.LoadingDialog;
import com.always.library.View.LoadingView;
import com.zalvinor.bqwj.App;

/**
 * 所有Fragment的基类
 */

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    public Context mContext;

    private LoadingDialog loadingDialog;

    protected App application;


    private Unbinder unbinder;

    public View view;

    //加载framelayout
    protected LoadingView loadingView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mContext is set only when the host is a BaseActivity; otherwise it stays null, and that
        // null is what LoadingView and LoadingDialog receive.
        if (context instanceof BaseActivity)
            mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        application = new App();
        // Not attached to container here; the LoadingView wrapper returned below is what the
        // fragment manager places.
        view = inflater.inflate(getContentView(), container, false);
        unbinder = ButterKnife.bind(this, view);

        loadingView = new LoadingView(mContext, view);

        ViewGroup viewGroup = loadingView.attchView();

        // Both hooks run inside onCreateView, so they run again each time the view is recreated.
        initData();

        setData();

        return viewGroup;
    }

    protected abstract int getContentView();

    protected abstract void initData();

    protected abstract void setData();

    protected void showLoadingLayout() {
        loadingView.showLoadingLayout();
    }

    protected void hideLoadingLayout() {
        loadingView.hideLoadingLayout();
    }


    protected void showErrorLayout(LoadingView.LayoutUIListener layoutUIListener) {
        loadingView.showErrorLayout(layoutUIListener);
    }

    /**
     * 显示进度框
     */
    protected void showProgressDialog(String message) {
        showProgressDialog(message, false);
    }

    protected void showProgressDialog(String message, boolean isCanCancel) {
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

    protected void startActivity(Class<?> activity) {
        startActivity(new Intent(getActivity(), activity));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // hintProgressDialog only hides it; its window goes with the view.
        if (loadingDialog != null) {
            // The field is kept, so a later showProgressDialog reuses this instance.
            loadingDialog.dismiss();
        }
        // Clears the bound fields; using them after this point reads null.
        unbinder.unbind();
    }


}
