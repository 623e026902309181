/*
 * Binds HomePage_AFragment's single list field to the view with id pull_recyclerview in the
 * inflated layout, and clears it on unbind. The lookup fails with an error naming the field if the
 * id is missing.
 */
package com.zalvinor.bqwj.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.always.library.pullrecyclerview.PullRecyclerView;
import com.zalvinor.bqwj.R;

public class HomePage_AFragment_ViewBinding implements Unbinder {
  private HomePage_AFragment target;

  @UiThread
  public HomePage_AFragment_ViewBinding(HomePage_AFragment target, View source) {
    this.target = target;

    target.pullRecyclerview = Utils.findRequiredViewAsType(source, R.id.pull_recyclerview, "field 'pullRecyclerview'", PullRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePage_AFragment target = this.target;
    // Unbinding a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullRecyclerview = null;
  }
}
