/*
 * Binds and releases WxLoginActivity's single view field for ButterKnife: construction looks up
 * iv_wxlogin and unbind clears it.
 */
package com.zalvinor.bqwj.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvinor.bqwj.R;

public class WxLoginActivity_ViewBinding implements Unbinder {
  private WxLoginActivity target;

  @UiThread
  public WxLoginActivity_ViewBinding(WxLoginActivity target) {
    // Uses the window's decor view as the root to search, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WxLoginActivity_ViewBinding(WxLoginActivity target, View source) {
    this.target = target;

    target.ivWxlogin = Utils.findRequiredViewAsType(source, R.id.iv_wxlogin, "field 'ivWxlogin'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WxLoginActivity target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivWxlogin = null;
  }
}
