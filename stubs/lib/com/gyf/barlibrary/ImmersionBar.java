// Stand-in for com.gyf.barlibrary.ImmersionBar, written for this app from its callers.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Sets an activity's system bars. With a title bar id, once the content is in place and that view
 * exists, the status bar turns transparent over the content and the title bar is pushed down by
 * the status bar's height. Dark font / icons switch the bars to light mode where the platform
 * allows it.
 */
public class ImmersionBar {

    private final Activity activity;
    private int titleBarId;
    private Integer navigationBarColor;
    private boolean statusBarDarkFont;
    private boolean navigationBarDarkIcon;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar titleBar(int viewId) {
        this.titleBarId = viewId;
        return this;
    }

    public ImmersionBar navigationBarColorInt(int color) {
        this.navigationBarColor = color;
        return this;
    }

    /**
     * alpha would darken the status bar where dark text is not possible (below API 23).
     */
    public ImmersionBar statusBarDarkFont(boolean darkFont, float alpha) {
        this.statusBarDarkFont = darkFont;
        return this;
    }

    public ImmersionBar navigationBarDarkIcon(boolean darkIcon, float alpha) {
        this.navigationBarDarkIcon = darkIcon;
        return this;
    }

    public void init() {
        final Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (navigationBarColor != null) {
            window.setNavigationBarColor(navigationBarColor);
        }
        final View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (statusBarDarkFont && Build.VERSION.SDK_INT >= 23) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        if (navigationBarDarkIcon && Build.VERSION.SDK_INT >= 26) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }
        decor.setSystemUiVisibility(flags);
        if (titleBarId != 0) {
            // the content view is usually set after init, so the title bar is looked up later
            decor.post(new Runnable() {
                @Override
                public void run() {
                    View titleBar = activity.findViewById(titleBarId);
                    if (titleBar != null) {
                        fitTitleBar(window, decor, titleBar);
                    }
                }
            });
        }
    }

    private void fitTitleBar(Window window, View decor, View titleBar) {
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
        window.setStatusBarColor(Color.TRANSPARENT);
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        ViewGroup.LayoutParams params = titleBar.getLayoutParams();
        if (params != null && params.height > 0) {
            params.height += statusBarHeight;
            titleBar.setLayoutParams(params);
        }
        titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + statusBarHeight,
                titleBar.getPaddingRight(), titleBar.getPaddingBottom());
    }
}
