/*
 * Tests the collect tab's two pages, sets at index 0 and pictures at index 1. openCollections
 * signs in, posts four collect requests straight to the server with OkHttp, then opens the main
 * screen on the collect tab. tab taps a page header and waits for its two rows, reading the page
 * view from static fragment fields. The tests check that browse-mode taps open details, that edit
 * mode deletes only chosen rows and sends nothing when none is chosen, and that a reload shows
 * every row as not chosen.
 */
package com.zalvinor.bqwj.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.always.library.pullrecyclerview.PullRecyclerView;
import com.zalvinor.bqwj.AppTestSupport;
import com.zalvinor.bqwj.R;
import com.zalvinor.bqwj.activitys.ExpressionActivity;
import com.zalvinor.bqwj.activitys.ExpressionInfoActivity;
import com.zalvinor.bqwj.activitys.MainActivity;
import com.zalvinor.bqwj.httputils.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

public class CollectFragmentTest extends AppTestSupport {

    /**
     * Set by openCollections and read by tab and the tests, so openCollections must run first.
     */
    private Activity main;

    /** A signed-in user who collected sets 4 and 5 and pictures 20 and 21, on the collect tab. */
    private void openCollections(String openId) throws Exception {
        String token = signIn(openId).getToken();
        // Each id is posted once to Constant.collection with the session token in the token
        // header, and each response is closed unread.
        for (String id : new String[]{"4", "5", "20", "21"}) {
            // OkHttp's execute blocks until the response arrives, so all four collections exist
            // before the main screen loads.
            new OkHttpClient().newCall(new Request.Builder().url(Constant.collection).header("token", token)
                    .post(new FormBody.Builder().add("id", id).build()).build()).execute().close();
        }
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_collect).performClick();
        settle(200);
    }

    private RecyclerView tab(int index) {
        ((ViewGroup) main.findViewById(R.id.sliding_tabs)).getChildAt(index).performClick();
        // Page views come from static fields on the fragment classes, so both fragments must
        // already exist.
        RecyclerView rows = list(index == 0 ? Collect_AFragment.collect_aFragment.view : Collect_BFragment.collect_bFragment.view);
        // The adapter can be null before the first load, and each page is expected to hold exactly
        // two rows.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        return rows;
    }

    @Test
    public void browseModeOpensDetails() throws Exception {
        openCollections("collect-1");
        // Row 0 on the sets page is expected to be set "5".
        row(tab(0), 0).findViewById(R.id.ll_title).performClick();
        Intent set = shadowOf(app).getNextStartedActivity();
        assertEquals(ExpressionActivity.class.getName(), set.getComponent().getClassName());
        assertEquals("5", set.getStringExtra("id"));
        row(tab(1), 0).findViewById(R.id.iv_img).performClick();
        assertEquals(ExpressionInfoActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void editModeDeletesTheChosenAndNothingWhenNoneIsChosen() throws Exception {
        openCollections("collect-2");
        RecyclerView pictures = tab(1);
        TextView edit = main.findViewById(R.id.tv_right);
        edit.performClick();
        // Edit mode changes the right button's text and brings in the delete control on the left.
        assertEquals("完成", edit.getText());
        View delete = main.findViewById(R.id.iv_left);
        // nothing chosen: no request, so the list is not reloaded
        RecyclerView.Adapter before = pictures.getAdapter();
        delete.performClick();
        settle(500);
        assertSame(before, pictures.getAdapter());

        // In edit mode, tapping a picture marks the row as chosen.
        row(pictures, 0).findViewById(R.id.iv_img).performClick();
        delete.performClick();
        // After the delete, a new adapter holding one row is expected.
        waitFor(() -> pictures.getAdapter() != before && pictures.getAdapter().getItemCount() == 1);
        // the sets tab keeps both
        assertEquals(2, tab(0).getAdapter().getItemCount());
        // Leaving edit mode restores the label and hides delete.
        edit.performClick();
        assertEquals("编辑", edit.getText());
        assertEquals(View.GONE, delete.getVisibility());
    }

    @Test
    public void reloadedRowsShowAsNotChosen() throws Exception {
        openCollections("collect-3");
        main.findViewById(R.id.tv_right).performClick();
        for (int index = 0; index < 2; index++) {
            RecyclerView rows = tab(index);
            // Sets are chosen through their ll_select view and pictures through their image.
            row(rows, 0).findViewById(index == 0 ? R.id.ll_select : R.id.iv_img).performClick();
            assertEquals(R.drawable.icon_select_true, chosenIcon(row(rows, 0)));
            View page = index == 0 ? Collect_AFragment.collect_aFragment.view : Collect_BFragment.collect_bFragment.view;
            ((PullRecyclerView) page.findViewById(R.id.pull_recyclerview2)).refreshNoPull();
            settle(500);
            for (int position = 0; position < 2; position++) {
                // Both reloaded rows must show the not-chosen icon, including the one chosen
                // before.
                assertEquals(R.drawable.icon_select_false, chosenIcon(row(rows, position)));
            }
        }
        // Taps the edit button once more to leave edit mode.
        main.findViewById(R.id.tv_right).performClick();
    }

    private static int chosenIcon(View row) {
        // Reads the drawable resource behind a row's choice icon.
        return shadowOf(((ImageView) row.findViewById(R.id.iv_select)).getDrawable()).getCreatedFromResId();
    }
}
