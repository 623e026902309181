/*
 * Connects Collect_AFragment's pullRecyclerview field to the view with id pull_recyclerview2 when
 * built, and clears it on unbind.
 */
package com.zalvinor.bqwj.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.always.library.pullrecyclerview.PullRecyclerView;
import com.zalvinor.bqwj.R;

public class Collect_AFragment_ViewBinding implements Unbinder {
  private Collect_AFragment target;

  @UiThread
  public Collect_AFragment_ViewBinding(Collect_AFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a PullRecyclerView.
    target.pullRecyclerview = Utils.findRequiredViewAsType(source, R.id.pull_recyclerview2, "field 'pullRecyclerview'", PullRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Collect_AFragment target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullRecyclerview = null;
  }
}
