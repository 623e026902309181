/*
 * Wires HomePage_BFragment's grid field to its view in the inflated layout and clears it again on
 * unbind. The constructor runs on the UI thread after inflation, and each binding can be unbound
 * once.
 */
package com.zalvinor.bqwj.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.always.library.pullrecyclerview.PullRecyclerView;
import com.zalvinor.bqwj.R;

/**
 * Binds the picture grid; a missing or mistyped pull_recyclerview2 throws at construction.
 */
public class HomePage_BFragment_ViewBinding implements Unbinder {
  private HomePage_BFragment target;

  @UiThread
  public HomePage_BFragment_ViewBinding(HomePage_BFragment target, View source) {
    this.target = target;

    target.pullRecyclerview = Utils.findRequiredViewAsType(source, R.id.pull_recyclerview2, "field 'pullRecyclerview'", PullRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePage_BFragment target = this.target;
    // A second unbind throws instead of doing nothing, because the first call already set target
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullRecyclerview = null;
  }
}
