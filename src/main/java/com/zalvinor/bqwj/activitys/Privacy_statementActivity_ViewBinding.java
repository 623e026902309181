/*
 * Looks up the back button and the title text by id and stores them in Privacy_statementActivity's
 * fields. No listener is set here, and unbind only nulls the two fields and the target.
 */
package com.zalvinor.bqwj.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvinor.bqwj.R;

/**
 * Fills the two title-bar fields; Privacy_statementActivity.initData attaches the click listener.
 */
public class Privacy_statementActivity_ViewBinding implements Unbinder {
  private Privacy_statementActivity target;

  @UiThread
  public Privacy_statementActivity_ViewBinding(Privacy_statementActivity target) {
    // Searches from the window's decor view, so this works only after the content view has been
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Privacy_statementActivity_ViewBinding(Privacy_statementActivity target, View source) {
    this.target = target;

    target.rlFinish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rlFinish'", RelativeLayout.class);
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Privacy_statementActivity target = this.target;
    // A second unbind throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlFinish = null;
    target.tvTitleName = null;
  }
}
