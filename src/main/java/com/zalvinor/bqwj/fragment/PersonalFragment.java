/*
 * Runs the personal tab. Each time it resumes, it rebuilds the header from the stored token and
 * user record. Row taps either open other screens or clear the cache. The cache size shown is
 * found by walking the app's cache folder recursively. Clearing deletes that folder's contents on
 * a worker thread and then posts back to the main thread to measure again. A static field holds
 * the live instance so other code can ask it to refresh the size; initData sets it, and only the
 * instance it points to releases it.
 */
package com.zalvinor.bqwj.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.zalvinor.bqwj.R;
import com.zalvinor.bqwj.activitys.FeedbackActivity;
import com.zalvinor.bqwj.activitys.Privacy_statementActivity;
import com.zalvinor.bqwj.activitys.ShareActivity;
import com.zalvinor.bqwj.activitys.UserDataActivity;
import com.zalvinor.bqwj.activitys.WxLoginActivity;
import com.zalvinor.bqwj.base.BaseFragment;
import com.zalvinor.bqwj.bean.WxLogin_bean;
import com.zalvinor.bqwj.httputils.Constant;
import com.zalvinor.bqwj.utils.SharedUtils;
import com.zalvinor.bqwj.utils.TheUtils;

import java.io.File;
import java.util.Locale;

/**
 * 我的: profile header, rows for user data, feedback, privacy statement, share, and the cache.
 */
public class PersonalFragment extends BaseFragment {

    /**
     * The instance MainActivity asks for get_cache when the tab is shown again; cleared in onDestroy.
     */
    public static PersonalFragment personalFragment;

    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.ll_user_data)
    LinearLayout ll_user_data;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.ll_feedback)
    LinearLayout ll_feedback;
    @BindView(R.id.ll_privacy)
    LinearLayout ll_privacy;
    @BindView(R.id.ll_share)
    LinearLayout ll_share;
    @BindView(R.id.ll_cache)
    LinearLayout ll_cache;
    @BindView(R.id.tv_cache)
    TextView tv_cache;

    /**
     * Empty means signed out. It is reloaded in onResume and read by onClick to choose between the
     * login screen and the user data screen.
     */
    private String token = "";

    @Override
    protected int getContentView() {
        return R.layout.fragment_personal;
    }

    @Override
    protected void initData() {
        personalFragment = this;
        tvTitleName.setText("我的");
    }

    @Override
    protected void setData() {
        // All five rows share onClick, which tells them apart by view id.
        ll_user_data.setOnClickListener(this);
        ll_feedback.setOnClickListener(this);
        ll_privacy.setOnClickListener(this);
        ll_share.setOnClickListener(this);
        ll_cache.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static reference is cleared only if it still points here, so a newer instance
        // created before this one is destroyed keeps its registration.
        if (personalFragment == this) {
            personalFragment = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sign-in, logout and a new name or avatar happen on other screens, so the header is read
        // again each time this screen comes back.
        token = SharedUtils.getString("token");
        WxLogin_bean.DataBean dataBean = (WxLogin_bean.DataBean) SharedUtils.getBean(getContext(), Constant.SHARE_OBJECT_KEY, Constant.SHARE_FILE_NAME);
        // All three checks must pass. A token alone is not enough if the stored user record is
        // missing or could not be read back, since getBean returns null in both cases.
        if (!TextUtils.isEmpty(token) && dataBean != null && dataBean.getUserInfo() != null) {
            tv_name.setText(dataBean.getUserInfo().getNickName());
            TheUtils.loadCircleCrop(getContext(), dataBean.getUserInfo().getHeadImgUrl(), iv_head, R.mipmap.default_head);
        } else {
            tv_name.setText("点击登录");
            iv_head.setImageResource(R.mipmap.default_head);
        }
        // The size is measured again on every resume as well as after clearing.
        get_cache();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_user_data:
                // This uses the token read in the last onResume, so a sign-in finished elsewhere
                // only counts once this screen has resumed.
                if (TextUtils.isEmpty(token)) {
                    startActivity(WxLoginActivity.class);
                } else {
                    startActivity(UserDataActivity.class);
                }
                break;
            case R.id.ll_feedback:
                startActivity(FeedbackActivity.class);
                break;
            case R.id.ll_privacy:
                startActivity(Privacy_statementActivity.class);
                break;
            case R.id.ll_share:
                startActivity(ShareActivity.class);
                break;
            case R.id.ll_cache:
                clear_cache();
                break;
        }
    }

    /**
     * Shows the size of the app's cache folder, Glide's disk cache (kept inside it) included.
     */
    public void get_cache() {
        // After the views are unbound (tv_cache is null) or the fragment is detached, there is
        // nothing to update, so the call returns quietly.
        if (tv_cache == null || getContext() == null) {
            return;
        }
        tv_cache.setText(formatSize(folderSize(getContext().getCacheDir())));
    }

    /**
     * Glide's memory cache must be cleared on the main thread, its disk cache off it; the rest of
     * the cache folder goes on the same thread, then the new size is shown.
     */
    private void clear_cache() {
        // The application context is captured so that the worker thread and the toast do not hold
        // on to the fragment's activity.
        final Context context = getContext().getApplicationContext();
        Glide.get(context).clearMemory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
                // Each child is deleted rather than the folder itself, so the cache directory
                // stays in place. listFiles returns null if the folder cannot be listed, and then
                // nothing is deleted.
                File[] files = context.getCacheDir().listFiles();
                if (files != null) {
                    for (File file : files) {
                        deleteFile(file);
                    }
                }
                // This hops back to the main thread because get_cache touches views. If the
                // fragment has gone, get_cache returns early, but the toast still shows through
                // the application context.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        get_cache();
                        Toast.makeText(context, "清除成功", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }

    /**
     * Sums file lengths recursively. A missing path counts as 0, and a directory whose listing is
     * null adds nothing. Example: a folder holding files of 1000 and 24 bytes plus an empty
     * subfolder gives 1024.
     */
    private static long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += folderSize(child);
            }
        }
        return size;
    }

    /**
     * Depth first: children are removed before their parent because a non-empty directory cannot
     * be deleted. For a plain file, listFiles is null, so only delete runs. Failed deletes are
     * ignored.
     */
    private static void deleteFile(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    /**
     * Below 1 MB in KB, below 1 GB in MB, two decimals: 0 gives "0.00KB", 1572864 "1.50MB".
     */
    static String formatSize(long size) {
        double kb = size / 1024.0;
        if (kb < 1024) {
            // Locale.US keeps the decimal point a dot whatever the device language. The thresholds
            // are strict: 1048575 bytes is 1023.999 KB, so it prints as 1024.00KB, not 1.00MB.
            return String.format(Locale.US, "%.2fKB", kb);
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return String.format(Locale.US, "%.2fMB", mb);
        }
        // Anything from 1 GB up stays in GB; for example, 2147483648 bytes gives 2.00GB.
        return String.format(Locale.US, "%.2fGB", mb / 1024);
    }
}
