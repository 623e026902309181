/*
 * Checks the search screen. A keyword submitted with the editor's done action must load matching
 * sets into the results list, and tapping a result must open that set with its id and title. An
 * empty keyword must show a prompt toast and leave the list with no adapter.
 */
package com.zalvinor.bqwj.activitys;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.zalvinor.bqwj.AppTestSupport;
import com.zalvinor.bqwj.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class SearchActivityTest extends AppTestSupport {

    @Test
    public void keywordFindsSetsThatOpen() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText keyword = search.findViewById(R.id.et_selete);
        keyword.setText("猫咪");
        // IME_ACTION_DONE stands in for the keyboard's done key, which starts the search.
        keyword.onEditorAction(EditorInfo.IME_ACTION_DONE);
        RecyclerView results = list(search.findViewById(R.id.pull_recyclerview2));
        // Waits for at least two rows, then settles and requires exactly two, so a late extra row
        // would still fail the test.
        waitFor(() -> results.getAdapter().getItemCount() >= 2);
        // the two sets whose titles hold the keyword
        settle(300);
        assertEquals(2, results.getAdapter().getItemCount());
        // Row 1 is the second result; it must open set "12" with its exact title.
        row(results, 1).findViewById(R.id.iv_img).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ExpressionActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("12", opened.getStringExtra("id"));
        assertEquals("猫咪生气", opened.getStringExtra("title"));
    }

    @Test
    public void emptyKeywordIsRefused() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.et_selete)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
        // A null adapter shows that no search ran at all, not just that one returned nothing.
        assertNull(list(search.findViewById(R.id.pull_recyclerview2)).getAdapter());
    }
}
