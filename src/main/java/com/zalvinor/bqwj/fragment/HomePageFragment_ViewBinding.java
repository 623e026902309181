/*
 * Looks up the home tab strip, the ViewPager and the search bar by id in the fragment's view and
 * stores them in HomePageFragment's fields. unbind clears them and the target, and works only
 * once.
 */
package com.zalvinor.bqwj.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvinor.bqwj.R;
import com.zalvinor.bqwj.view.IndicatorView.FixedIndicatorView;

/**
 * Fills the home tabs, their pager and the search bar.
 */
public class HomePageFragment_ViewBinding implements Unbinder {
  private HomePageFragment target;

  /**
   * Needs the fragment's inflated root as source, since no one-argument form using a window is
   * declared.
   */
  @UiThread
  public HomePageFragment_ViewBinding(HomePageFragment target, View source) {
    this.target = target;

    target.sliding_tabs = Utils.findRequiredViewAsType(source, R.id.home_sliding_tabs, "field 'sliding_tabs'", FixedIndicatorView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.home_viewpager, "field 'viewpager'", ViewPager.class);
    target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePageFragment target = this.target;
    // Throws on a second call, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sliding_tabs = null;
    target.viewpager = null;
    target.ll_search = null;
  }
}
