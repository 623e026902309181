/*
 * Links DiyInfoActivity to its layout by id. Four views go into the activity's fields. The back,
 * upload and share views each get a debouncing listener that calls onViewClicked with the tapped
 * view. unbind nulls the fields, detaches the three listeners and clears the target, so it works
 * once and a second call throws.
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

/**
 * Binds DiyInfoActivity's views and routes clicks on rl_finish, ll_share and ll_upload to
 * onViewClicked.
 */
public class DiyInfoActivity_ViewBinding implements Unbinder {
  private DiyInfoActivity target;

  private View rlFinishView;

  private View llUploadView;

  /**
   * Held here only so unbind can detach the share listener.
   */
  private View llShareView;

  @UiThread
  public DiyInfoActivity_ViewBinding(DiyInfoActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiyInfoActivity_ViewBinding(final DiyInfoActivity target, View source) {
    this.target = target;

    View view;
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
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_upload, "field 'll_upload' and method 'onViewClicked'");
    // castView throws if the view with id ll_upload is not a LinearLayout, and its message names
    // the field.
    target.ll_upload = Utils.castView(view, R.id.ll_upload, "field 'll_upload'", LinearLayout.class);
    llUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_share has no field in the activity, only the click handler.
    view = Utils.findRequiredView(source, R.id.ll_share, "method 'onViewClicked'");
    llShareView = view;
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
    DiyInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlFinish = null;
    target.tvTitleName = null;
    target.iv_img = null;
    // Only the fields the activity declares are cleared; the share view has no field to clear.
    target.ll_upload = null;

    rlFinishView.setOnClickListener(null);
    rlFinishView = null;
    llUploadView.setOnClickListener(null);
    llUploadView = null;
    // Each listener is removed before its reference is dropped, so the views stop calling back
    // into the activity.
    llShareView.setOnClickListener(null);
    llShareView = null;
  }
}
