/*
 * Binds ExpressionInfoActivity's six view fields by id and routes clicks on rl_finish, ll_save,
 * ll_collect and ll_baocun to onViewClicked. ll_weixin_pyq and iv_img get fields but no listener.
 * The clicked views are also held here so that unbind can detach their listeners.
 */
package com.zalvinor.bqwj.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvinor.bqwj.R;

public class ExpressionInfoActivity_ViewBinding implements Unbinder {
  private ExpressionInfoActivity target;

  private View rlFinishView;

  private View llSaveView;

  private View llCollectView;

  /**
   * ll_baocun is bound for its click only, so this field is its sole reference.
   */
  private View llBaocunView;

  @UiThread
  public ExpressionInfoActivity_ViewBinding(ExpressionInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpressionInfoActivity_ViewBinding(final ExpressionInfoActivity target, View source) {
    this.target = target;

    View view;
    // The message names both the field and the method, so a failed lookup says which binding
    // broke; castView then checks the type separately.
    view = Utils.findRequiredView(source, R.id.rl_finish, "field 'rlFinish' and method 'onViewClicked'");
    target.rlFinish = Utils.castView(view, R.id.rl_finish, "field 'rlFinish'", RelativeLayout.class);
    rlFinishView = view;
    // The debouncing listener ignores further clicks on any bound view until a runnable posted to
    // the main thread re-enables them, so a double tap fires only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    target.llWeixinPyq = Utils.findRequiredViewAsType(source, R.id.ll_weixin_pyq, "field 'llWeixinPyq'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_save, "field 'll_save' and method 'onViewClicked'");
    target.ll_save = Utils.castView(view, R.id.ll_save, "field 'll_save'", LinearLayout.class);
    llSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_collect, "field 'll_collect' and method 'onViewClicked'");
    target.ll_collect = Utils.castView(view, R.id.ll_collect, "field 'll_collect'", LinearLayout.class);
    llCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_baocun, "method 'onViewClicked'");
    llBaocunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpressionInfoActivity target = this.target;
    // Clearing target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlFinish = null;
    target.tvTitleName = null;
    target.llWeixinPyq = null;
    target.ll_save = null;
    target.ll_collect = null;
    target.iv_img = null;

    // The listeners capture target, so detaching them stops the views from keeping the activity
    // reachable after unbind.
    rlFinishView.setOnClickListener(null);
    rlFinishView = null;
    llSaveView.setOnClickListener(null);
    llSaveView = null;
    llCollectView.setOnClickListener(null);
    llCollectView = null;
    llBaocunView.setOnClickListener(null);
    llBaocunView = null;
  }
}
