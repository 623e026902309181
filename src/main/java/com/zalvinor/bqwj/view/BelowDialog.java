/*
 * A dialog whose window is pinned to the bottom of the screen, spanning the full width and as tall
 * as its content; the theme id passed in supplies the rest of its look.
 */
package com.zalvinor.bqwj.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * 底部弹出、铺满宽度的 Dialog
 */
public class BelowDialog extends Dialog {

    public BelowDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 放在 onStart：setContentView 装载窗口时会按主题重设宽高
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
