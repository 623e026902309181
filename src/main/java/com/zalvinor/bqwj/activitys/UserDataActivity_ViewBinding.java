/*
 * Butter Knife binder for UserDataActivity. The constructor assigns six view fields from the
 * source view and sets click listeners on four views, each forwarding to onViewClicked.
 * DebouncingOnClickListener ignores a repeat click that arrives before the first has been handled.
 * ll_compile_name gets a listener but no field. The four clickable views are also kept in this
 * binder so unbind can remove their listeners after clearing the activity's fields.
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

public class UserDataActivity_ViewBinding implements Unbinder {
  private UserDataActivity target;

  /**
   * Kept here only so unbind can remove the listener after the activity's field is cleared.
   */
  private View rlFinishView;

  private View llUserDataView;

  private View tvLogOutView;

  private View llCompileNameView;

  @UiThread
  public UserDataActivity_ViewBinding(UserDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserDataActivity_ViewBinding(final UserDataActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing; the description string is used in that error message.
    view = Utils.findRequiredView(source, R.id.rl_finish, "field 'rlFinish' and method 'onViewClicked'");
    target.rlFinish = Utils.castView(view, R.id.rl_finish, "field 'rlFinish'", RelativeLayout.class);
    rlFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_user_data, "field 'llUserData' and method 'onViewClicked'");
    target.llUserData = Utils.castView(view, R.id.ll_user_data, "field 'llUserData'", LinearLayout.class);
    llUserDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_log_out, "field 'tvLogOut' and method 'onViewClicked'");
    target.tvLogOut = Utils.castView(view, R.id.tv_log_out, "field 'tvLogOut'", TextView.class);
    tvLogOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    // This view has only a listener and no field, so only the local reference lets unbind detach
    // it.
    view = Utils.findRequiredView(source, R.id.ll_compile_name, "method 'onViewClicked'");
    llCompileNameView = view;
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
    UserDataActivity target = this.target;
    // target is cleared before anything else, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlFinish = null;
    target.tvTitleName = null;
    target.llUserData = null;
    target.tvLogOut = null;
    target.tv_name = null;
    target.iv_head = null;

    // The listeners are removed through the binder's own references, because the activity's fields
    // are already null at this point.
    rlFinishView.setOnClickListener(null);
    rlFinishView = null;
    llUserDataView.setOnClickListener(null);
    llUserDataView = null;
    tvLogOutView.setOnClickListener(null);
    tvLogOutView = null;
    llCompileNameView.setOnClickListener(null);
    llCompileNameView = null;
  }
}
