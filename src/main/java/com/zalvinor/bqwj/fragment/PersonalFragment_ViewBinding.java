/*
 * Looks up each of the personal tab's nine views by id at construction and assigns them straight
 * into the fragment's package-visible fields. On unbind it sets them all to null, so the fragment
 * holds no views once its layout is gone.
 */
package com.zalvinor.bqwj.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvinor.bqwj.R;

/**
 * Binds the personal tab's header and rows; PersonalFragment.setData attaches the listeners.
 */
public class PersonalFragment_ViewBinding implements Unbinder {
  private PersonalFragment target;

  @UiThread
  public PersonalFragment_ViewBinding(PersonalFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent or the view has a different type. A layout
    // change that drops or retypes one of these ids therefore fails at bind time, not at first
    // use.
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    target.ll_user_data = Utils.findRequiredViewAsType(source, R.id.ll_user_data, "field 'll_user_data'", LinearLayout.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.ll_feedback = Utils.findRequiredViewAsType(source, R.id.ll_feedback, "field 'll_feedback'", LinearLayout.class);
    target.ll_privacy = Utils.findRequiredViewAsType(source, R.id.ll_privacy, "field 'll_privacy'", LinearLayout.class);
    target.ll_share = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'll_share'", LinearLayout.class);
    target.ll_cache = Utils.findRequiredViewAsType(source, R.id.ll_cache, "field 'll_cache'", LinearLayout.class);
    target.tv_cache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tv_cache'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalFragment target = this.target;
    // Unbinding twice is an error, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, fragment code that touches these fields must check for null, as get_cache does
    // with tv_cache.
    target.tvTitleName = null;
    target.ll_user_data = null;
    target.iv_head = null;
    target.tv_name = null;
    target.ll_feedback = null;
    target.ll_privacy = null;
    target.ll_share = null;
    target.ll_cache = null;
    target.tv_cache = null;
  }
}
