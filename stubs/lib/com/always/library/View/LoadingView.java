// Stand-in for com.always.library (View.LoadingView), written for this app from its callers.
package com.always.library.View;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Wraps a page's content view in a FrameLayout that can lay a loading spinner or an error message
 * over it (both built in code). Tapping the error message hides it and calls the listener.
 */
public class LoadingView {

    public interface LayoutUIListener {
        void onReload();
    }

    private final Context context;
    private final View content;
    private FrameLayout root;
    private View loadingLayout;
    private TextView errorLayout;

    public LoadingView(Context context, View content) {
        this.context = context != null ? context : content.getContext();
        this.content = content;
    }

    /**
     * Returns the wrapper, which takes the content's layout params; the content fills it.
     */
    public ViewGroup attchView() {
        root = new FrameLayout(context);
        if (content.getLayoutParams() != null) {
            root.setLayoutParams(content.getLayoutParams());
        }
        root.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        FrameLayout loading = new FrameLayout(context);
        loading.setBackgroundColor(Color.WHITE);
        loading.setClickable(true);
        loading.addView(new ProgressBar(context), new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        loadingLayout = loading;

        errorLayout = new TextView(context);
        errorLayout.setText("加载失败，点击重试");
        errorLayout.setTextColor(Color.DKGRAY);
        errorLayout.setGravity(Gravity.CENTER);
        errorLayout.setBackgroundColor(Color.WHITE);

        FrameLayout.LayoutParams fill = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        root.addView(loadingLayout, fill);
        root.addView(errorLayout, new FrameLayout.LayoutParams(fill));
        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        return root;
    }

    public void showLoadingLayout() {
        errorLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
    }

    public void hideLoadingLayout() {
        loadingLayout.setVisibility(View.GONE);
    }

    public void showErrorLayout(final LayoutUIListener listener) {
        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        errorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorLayout.setVisibility(View.GONE);
                if (listener != null) {
                    listener.onReload();
                }
            }
        });
    }
}
