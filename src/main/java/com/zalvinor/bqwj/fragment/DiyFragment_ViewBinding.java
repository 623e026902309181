/*
 * Connects DiyFragment's three view fields to the views with matching ids in its layout, and
 * clears them again in unbind. The constructor runs on the UI thread with the inflated layout as
 * source. A missing id fails at lookup time with an error naming the field.
 */
package com.zalvinor.bqwj.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.always.library.pullrecyclerview.PullRecyclerView;
import com.zalvinor.bqwj.R;

public class DiyFragment_ViewBinding implements Unbinder {
  private DiyFragment target;

  @UiThread
  public DiyFragment_ViewBinding(DiyFragment target, View source) {
    this.target = target;

    target.pullRecyclerview = Utils.findRequiredViewAsType(source, R.id.pull_recyclerview2, "field 'pullRecyclerview'", PullRecyclerView.class);
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    target.iv_right = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'iv_right'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiyFragment target = this.target;
    // A second unbind call throws here instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullRecyclerview = null;
    target.tvTitleName = null;
    target.iv_right = null;
  }
}
