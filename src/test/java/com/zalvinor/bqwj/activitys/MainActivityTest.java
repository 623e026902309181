/*
 * Exercises the main screen's bottom tabs and its back-key exit. shown scans the support fragment
 * manager for the single visible fragment in fl_content, and the tab test calls it after each tap,
 * also checking label colors and the collect icon. The same controller is then recreated to prove
 * the chosen tab and its colors survive and the home list still loads. The back test dispatches
 * two key-down events and expects a toast after the first and finishing after the second.
 */
package com.zalvinor.bqwj.activitys;

import android.view.KeyEvent;

import com.zalvinor.bqwj.AppTestSupport;
import com.zalvinor.bqwj.R;
import com.zalvinor.bqwj.fragment.CollectFragment;
import com.zalvinor.bqwj.fragment.HomePageFragment;
import com.zalvinor.bqwj.fragment.PersonalFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestSupport {

    /**
     * Returns null when no fragment in fl_content is visible; fragments in other containers are
     * skipped by the id check.
     */
    private static Fragment shown(MainActivity activity) {
        Fragment shown = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden() && f.getId() == R.id.fl_content) {
                // A second visible fragment in the container would make the tab check ambiguous,
                // so it fails here.
                assertNull("two tabs shown at once", shown);
                shown = f;
            }
        }
        return shown;
    }

    @Test
    public void tabsSwitchFragmentsAndSurviveRecreation() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        assertTrue(shown(main) instanceof HomePageFragment);
        main.findViewById(R.id.ll_collect).performClick();
        // settle(200) gives the tap's fragment change time to finish before the fragment manager
        // is inspected.
        settle(200);
        assertTrue(shown(main) instanceof CollectFragment);
        // The chosen tab's label must be black and the others color_a7; both are read from
        // resources rather than hard-coded.
        int black = main.getResources().getColor(R.color.black);
        int grey = main.getResources().getColor(R.color.color_a7);
        assertEquals(black, ((TextView) main.findViewById(R.id.tv_collect)).getCurrentTextColor());
        assertEquals(grey, ((TextView) main.findViewById(R.id.tv_homepage)).getCurrentTextColor());
        // When chosen, the collect tab's icon is the iv_message_true drawable.
        assertEquals(R.drawable.iv_message_true, shadowOf(((android.widget.ImageView) main.findViewById(R.id.iv_collect)).getDrawable()).getCreatedFromResId());
        main.findViewById(R.id.ll_wode).performClick();
        settle(200);
        assertTrue(shown(main) instanceof PersonalFragment);

        // recreate destroys and rebuilds the activity on the same controller, so the checks below
        // cover restoring from saved state.
        MainActivity recreated = controller.recreate().get();
        settle(200);
        assertTrue(shown(recreated) instanceof PersonalFragment);
        assertEquals(black, ((TextView) recreated.findViewById(R.id.tv_personal)).getCurrentTextColor());
        // the recreated home tab still shows its sets
        recreated.findViewById(R.id.ll_home).performClick();
        settle(200);
        // The list is looked up inside the fragment now shown, which is the home tab after the
        // tap; at least 13 sets are expected.
        RecyclerView sets = list(shown(recreated).getView().findViewById(R.id.pull_recyclerview));
        waitFor(() -> sets.getAdapter().getItemCount() >= 13);
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // One event object is dispatched twice, each time as a back key-down.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.dispatchKeyEvent(back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(back);
        // The second press follows the first at once, well within the two seconds named by the
        // test, so the activity finishes.
        assertTrue(main.isFinishing());
    }
}
