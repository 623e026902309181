/*
 * Drives the screen that shows one expression set through Robolectric. Each test builds the
 * activity with the same extras through openSet, taps a view, then checks either the next started
 * intent or the drawable behind the collect icon. A tap on a picture must open the preview with
 * flg "0". A collect tap with no session must ask for sign-in with request code 1000. A signed-in
 * collect tap must flip the icon, and a newly opened instance must show the flipped state.
 */
package com.zalvinor.bqwj.activitys;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.zalvinor.bqwj.AppTestSupport;
import com.zalvinor.bqwj.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ExpressionActivityTest extends AppTestSupport {

    /**
     * Builds the activity and runs it through create, start and resume for the given set id; flg
     * is always "0" and the title is fixed.
     */
    private ExpressionActivity openSet(String id) {
        Intent intent = new Intent(app, ExpressionActivity.class)
                .putExtra("flg", "0").putExtra("id", id).putExtra("title", "开心猫咪");
        return Robolectric.buildActivity(ExpressionActivity.class, intent).setup().get();
    }

    private static int icon(ExpressionActivity set) {
        // Reads which drawable resource the right-hand collect icon was created from, so tests
        // compare resource ids rather than bitmaps.
        return shadowOf(((ImageView) set.findViewById(R.id.iv_right)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void setShowsItsPicturesThatOpenAPreview() {
        ExpressionActivity set = openSet("1");
        RecyclerView pictures = list(set.findViewById(R.id.pull_recyclerview2));
        // The list fills asynchronously, so its row count is polled; set "1" is expected to hold
        // exactly four pictures.
        waitFor(() -> pictures.getAdapter().getItemCount() == 4);
        // Row 1 is the second picture, whose URL must end with /p/yellow.png.
        row(pictures, 1).findViewById(R.id.iv_img).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ExpressionInfoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("0", opened.getStringExtra("flg"));
        assertTrue(opened.getStringExtra("url").endsWith("/p/yellow.png"));
    }

    @Test
    public void collectingWithoutSessionAsksForSignIn() {
        ExpressionActivity set = openSet("2");
        set.findViewById(R.id.iv_right).performClick();
        // No signIn ran in this test, so the tap must start an activity for a result with code
        // 1000 instead of collecting.
        assertEquals(1000, shadowOf(set).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void collectIconTogglesWithTheCollection() throws Exception {
        signIn("expression-1");
        ExpressionActivity set = openSet("3");
        // The list must load before the icon is read, so the starting icon shows the loaded,
        // not-collected state.
        waitFor(() -> list(set.findViewById(R.id.pull_recyclerview2)).getAdapter().getItemCount() > 0);
        assertEquals(R.drawable.icon_collect_false, icon(set));
        set.findViewById(R.id.iv_right).performClick();
        waitFor(() -> icon(set) == R.drawable.icon_collect_true);
        // opened again, the set shows as collected
        ExpressionActivity again = openSet("3");
        waitFor(() -> icon(again) == R.drawable.icon_collect_true);
        // Tapping again removes the collection, so the icon returns to the not-collected drawable.
        again.findViewById(R.id.iv_right).performClick();
        waitFor(() -> icon(again) == R.drawable.icon_collect_false);
    }
}
