/*
 * Looks up MainActivity's four tab icons, four tab labels and four tab layouts in the given root
 * and stores them on the activity; unbind nulls them again. Each lookup throws when an id is
 * missing or the view has a different type, so layout mismatches fail during binding. No listeners
 * are set here, because MainActivity attaches its own in setData.
 */
package com.zalvinor.bqwj.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvinor.bqwj.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.ivHomepage = Utils.findRequiredViewAsType(source, R.id.iv_homepage, "field 'ivHomepage'", ImageView.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    target.ivDiy = Utils.findRequiredViewAsType(source, R.id.iv_diy, "field 'ivDiy'", ImageView.class);
    target.ivPersonal = Utils.findRequiredViewAsType(source, R.id.iv_personal, "field 'ivPersonal'", ImageView.class);
    target.tvHomepage = Utils.findRequiredViewAsType(source, R.id.tv_homepage, "field 'tvHomepage'", TextView.class);
    target.tvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tvCollect'", TextView.class);
    target.tvDiy = Utils.findRequiredViewAsType(source, R.id.tv_diy, "field 'tvDiy'", TextView.class);
    target.tvPersonal = Utils.findRequiredViewAsType(source, R.id.tv_personal, "field 'tvPersonal'", TextView.class);
    // This argument order is what makes ll_viewList index 0 home through index 3 wode.
    target.ll_viewList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.ll_home, "field 'll_viewList'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_collect, "field 'll_viewList'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_diy, "field 'll_viewList'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_wode, "field 'll_viewList'", LinearLayout.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Clearing target first marks the binding as spent, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHomepage = null;
    target.ivCollect = null;
    target.ivDiy = null;
    target.ivPersonal = null;
    target.tvHomepage = null;
    target.tvCollect = null;
    target.tvDiy = null;
    target.tvPersonal = null;
    target.ll_viewList = null;
  }
}
