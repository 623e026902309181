/*
 * Hosts four tab fragments in one container and changes which one is visible when a bottom tab is
 * tapped. initData takes back the fragments the fragment manager kept by tag and opens the tab the
 * application object last stored. setData wires the four tab layouts to onClick, which maps each
 * to a TabbarEnum for setTabSelection. That method builds one transaction that hides every
 * fragment through clearSelection and then adds or shows the chosen one, so the four fragment
 * fields and the stored tab index are shared state. Two back presses within two seconds close the
 * activity.
 */
package com.zalvinor.bqwj.activitys;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;

import com.zalvinor.bqwj.R;
import com.zalvinor.bqwj.base.BaseActivity;
import com.zalvinor.bqwj.enums.TabbarEnum;
import com.zalvinor.bqwj.fragment.CollectFragment;
import com.zalvinor.bqwj.fragment.Collect_AFragment;
import com.zalvinor.bqwj.fragment.Collect_BFragment;
import com.zalvinor.bqwj.fragment.DiyFragment;
import com.zalvinor.bqwj.fragment.HomePageFragment;
import com.zalvinor.bqwj.fragment.PersonalFragment;

import java.util.List;

public class MainActivity extends BaseActivity {

    @BindView(R.id.iv_homepage)
    ImageView ivHomepage;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.iv_diy)
    ImageView ivDiy;
    @BindView(R.id.iv_personal)
    ImageView ivPersonal;
    @BindView(R.id.tv_homepage)
    TextView tvHomepage;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    @BindView(R.id.tv_diy)
    TextView tvDiy;
    @BindView(R.id.tv_personal)
    TextView tvPersonal;
    /**
     * The list follows the order of these ids, so index 0 to 3 means home, collect, diy and wode;
     * setData relies on that order.
     */
    @BindViews({R.id.ll_home, R.id.ll_collect, R.id.ll_diy, R.id.ll_wode})
    public List<LinearLayout> ll_viewList;
    /**
     * Each fragment field stays null until its tab is first opened or a tagged fragment is found
     * in initData; null tells setTabSelection to add rather than show.
     */
    private Fragment homepageFragment;
    private Fragment collectFragment;
    private Fragment diyFragment;
    private Fragment personalFragment;
    /**
     * Assigned once when the activity object is built and used by every transaction below.
     */
    private FragmentManager fragmentManager = getSupportFragmentManager();

    @Override
    protected int getContentView() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData() {
        // Reopens the tab saved by the last setTabSelection call, so a recreated activity shows
        // the same tab. The fragments the manager restored are taken up again, not added twice.
        homepageFragment = fragmentManager.findFragmentByTag(TabbarEnum.HOMEPAGE.name());
        collectFragment = fragmentManager.findFragmentByTag(TabbarEnum.COLLECT.name());
        diyFragment = fragmentManager.findFragmentByTag(TabbarEnum.DIY.name());
        personalFragment = fragmentManager.findFragmentByTag(TabbarEnum.PERSONAL.name());
        setTabSelection(application.getTabIndex());
    }

    @Override
    protected void setData() {
        // The listener is the activity itself, so each tap reaches onClick below.
        ll_viewList.get(0).setOnClickListener(this);
        ll_viewList.get(1).setOnClickListener(this);
        ll_viewList.get(2).setOnClickListener(this);
        ll_viewList.get(3).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids other than the four tab layouts match no case and change nothing.
        switch (v.getId()) {
            case R.id.ll_home:
                setTabSelection(TabbarEnum.HOMEPAGE);
                break;
            case R.id.ll_collect:
                setTabSelection(TabbarEnum.COLLECT);
                break;
            case R.id.ll_diy:
                setTabSelection(TabbarEnum.DIY);
                break;
            case R.id.ll_wode:
                setTabSelection(TabbarEnum.PERSONAL);
                break;
        }
    }

    /**
     * Added fragments are tagged with te.name(), the same string initData searches for, so after
     * recreation the existing fragment is found again instead of a second copy being added.
     */
    public void setTabSelection(TabbarEnum te) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The hides go first, so the later show of the chosen fragment wins within the same
        // transaction, and its icon and text colour, set afterwards, replace the unselected look.
        clearSelection(transaction);
        switch (te) {
            case HOMEPAGE:
                ivHomepage.setImageResource(R.drawable.iv_homepage_true);
                tvHomepage.setTextColor(getResources().getColor(R.color.black));
                if (homepageFragment == null) {
                    homepageFragment = new HomePageFragment();
                    transaction.add(R.id.fl_content, homepageFragment, te.name());
                } else {
                    transaction.show(homepageFragment);
                }
                break;
            case COLLECT:
                ivCollect.setImageResource(R.drawable.iv_message_true);
                tvCollect.setTextColor(getResources().getColor(R.color.black));
                if (collectFragment == null) {
                    collectFragment = new CollectFragment();
                    transaction.add(R.id.fl_content, collectFragment, te.name());
                } else {
                    // Returning to an existing collect tab runs Shuaxin on the static instances
                    // that Collect_AFragment and Collect_BFragment hold, skipping each while its
                    // static field is null.
                    if (Collect_AFragment.collect_aFragment != null) {
                        Collect_AFragment.collect_aFragment.Shuaxin();
                    }
                    if (Collect_BFragment.collect_bFragment != null) {
                        Collect_BFragment.collect_bFragment.Shuaxin();
                    }
                    transaction.show(collectFragment);
                }
                break;
            case DIY:
                ivDiy.setImageResource(R.drawable.iv_diy_true);
                tvDiy.setTextColor(getResources().getColor(R.color.black));
                if (diyFragment == null) {
                    diyFragment = new DiyFragment();
                    transaction.add(R.id.fl_content, diyFragment, te.name());
                } else {
                    transaction.show(diyFragment);
                }

                break;
            case PERSONAL:
                ivPersonal.setImageResource(R.drawable.iv_personal_true);
                tvPersonal.setTextColor(getResources().getColor(R.color.black));
                if (personalFragment == null) {
                    personalFragment = new PersonalFragment();
                    transaction.add(R.id.fl_content, personalFragment, te.name());
                } else {
                    // Likewise, reopening the personal tab calls get_cache on the static instance
                    // when one is set.
                    if (PersonalFragment.personalFragment != null) {
                        PersonalFragment.personalFragment.get_cache();
                    }
                    transaction.show(personalFragment);
                }
                break;
        }
        // commitAllowingStateLoss does not throw when called after state has been saved, at the
        // cost that this change may be lost if the activity is later restored.
        transaction.commitAllowingStateLoss();
        // Stored after the commit so that initData's next call to getTabIndex reopens this tab.
        application.setTabIndex(te);
    }

    private void clearSelection(FragmentTransaction transaction) {
        ivHomepage.setImageResource(R.drawable.iv_homepage_false);
        tvHomepage.setTextColor(getResources().getColor(R.color.color_a7));
        if (homepageFragment != null) {
            transaction.hide(homepageFragment);
        }
        ivCollect.setImageResource(R.drawable.iv_message_false);
        tvCollect.setTextColor(getResources().getColor(R.color.color_a7));
        if (collectFragment != null) {
            transaction.hide(collectFragment);
        }
        ivDiy.setImageResource(R.drawable.iv_diy_false);
        tvDiy.setTextColor(getResources().getColor(R.color.color_a7));
        if (diyFragment != null) {
            transaction.hide(diyFragment);
        }
        ivPersonal.setImageResource(R.drawable.iv_personal_false);
        tvPersonal.setTextColor(getResources().getColor(R.color.color_a7));
        if (personalFragment != null) {
            transaction.hide(personalFragment);
        }
    }

    /**
     * Time of the last back press that showed the toast. Because current time is far above 2000
     * ms, the starting 0 makes the first press always show it.
     */
    private long firstTime = 0;

    @SuppressLint("RestrictedApi")
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first key-down of a back press counts; held-key repeats and key-ups go straight
        // to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0) {
            long secondTime = System.currentTimeMillis();
            // Example: a press at t=10000 shows the toast and stores 10000. A press at 11500 comes
            // 1500 ms later and finishes the activity, while one at 13000 comes 3000 ms later and
            // shows the toast again.
            if (secondTime - firstTime > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                firstTime = secondTime;
                // Returning true consumes the first press, so the default back handling doesn't
                // close the activity.
                return true;
            } else {
                // After finish, the event still goes on to super below.
                finish();
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
