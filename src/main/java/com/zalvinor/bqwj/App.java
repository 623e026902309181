/*
 * Keeps process-wide state in static fields, so every App instance reads and writes the same
 * activity stack and the same selected bottom tab. The instance getters and the setter only reach
 * those statics.
 */
package com.zalvinor.bqwj;

import android.app.Activity;
import android.app.Application;

import com.zalvinor.bqwj.enums.TabbarEnum;

import java.util.Stack;

/**
 * Application。BaseActivity / BaseFragment 各自 new App()，所以这里保存的东西都是静态的，所有实例共用。
 */
public class App extends Application {

    /**
     * Created once, when the class loads; getAppManager hands every caller this same manager.
     */
    private static final AppManager appManager = new AppManager();
    //底部选中的tab，MainActivity 重建时据此恢复
    private static TabbarEnum tabIndex = TabbarEnum.HOMEPAGE;

    public AppManager getAppManager() {
        return appManager;
    }

    public TabbarEnum getTabIndex() {
        return tabIndex;
    }

    public void setTabIndex(TabbarEnum tabIndex) {
        // Writes the static field, so the new tab is seen through any App instance.
        App.tabIndex = tabIndex;
    }

    /**
     * Activity 栈
     */
    public static class AppManager {
        private final Stack<Activity> activityStack = new Stack<>();

        public void addActivity(Activity activity) {
            // There is no duplicate check, so adding the same activity twice leaves two entries,
            // and each finishActivity call removes one.
            activityStack.add(activity);
        }

        /**
         * 移出栈并结束它。已在销毁中的（onDestroy 里调用，包括重建时的旧实例）只移出，
         * 否则 finish() 会结束重建出的新实例。
         */
        public void finishActivity(Activity activity) {
            // Stack.remove(Object) drops the first matching entry and does nothing if the activity
            // was never added.
            activityStack.remove(activity);
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                activity.finish();
            }
        }
    }
}
