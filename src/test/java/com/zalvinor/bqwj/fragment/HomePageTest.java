/*
 * Robolectric tests of the home tab of MainActivity against the test server's sets and pictures.
 * The sets list has a banner header at row 0, followed by sets paged 12 at a time. The server
 * holds 14 sets, so a second page of 2 ends the list with a "no more" tip row. The pictures tab
 * pages 18 at a time over 20 pictures. The tests cover opening an item, stopping after a short
 * page, refresh after load-more returning to page one, retrying a failed page, and the search bar.
 */
package com.zalvinor.bqwj.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.always.library.pullrecyclerview.PullRecyclerView;
import com.zalvinor.bqwj.AppTestSupport;
import com.zalvinor.bqwj.R;
import com.zalvinor.bqwj.activitys.ExpressionActivity;
import com.zalvinor.bqwj.activitys.ExpressionInfoActivity;
import com.zalvinor.bqwj.activitys.MainActivity;
import com.zalvinor.bqwj.activitys.SearchActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomePageTest extends AppTestSupport {

    @Test
    public void setsListOpensASetUnderItsShortTitle() {
        Activity main = startApp(MainActivity.class);
        RecyclerView sets = list(main.findViewById(R.id.pull_recyclerview));
        // the banner header, then the first page of 12 sets
        waitFor(() -> sets.getAdapter().getItemCount() >= 13);
        // Row 1 is the first set, since row 0 is the banner.
        ViewGroup first = (ViewGroup) row(sets, 1);
        // The first text of a set row is its short title.
        assertEquals("开心猫咪", texts(first).get(0));
        // four pictures in the set, three in the row
        assertEquals(3, list(first).getAdapter().getItemCount());
        first.findViewById(R.id.ll_item).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ExpressionActivity.class.getName(), opened.getComponent().getClassName());
        // The extras carry flg 0, the set's id and its short title; the pictures tab below sends
        // flg 1 instead.
        assertEquals("0", opened.getStringExtra("flg"));
        assertEquals("1", opened.getStringExtra("id"));
        assertEquals("开心猫咪", opened.getStringExtra("title"));
    }

    @Test
    public void loadMoreStopsAfterAShortPage() {
        Activity main = startApp(MainActivity.class);
        RecyclerView sets = list(main.findViewById(R.id.pull_recyclerview));
        waitFor(() -> sets.getAdapter().getItemCount() >= 13);
        // Reaching the last row is what loads the second page.
        row(sets, sets.getAdapter().getItemCount() - 1);
        // the second page holds the last 2 sets; the list then ends with the "no more" tip
        waitFor(() -> sets.getAdapter().getItemCount() == 1 + 14 + 1);
        int count = sets.getAdapter().getItemCount();
        assertEquals(texts(row(sets, count - 1)).get(0), main.getString(R.string.list_end));
        // settle(2500) leaves time for any further page request. An unchanged count shows that
        // none was made after the short page of 2.
        settle(2500);
        assertEquals(count, sets.getAdapter().getItemCount());
    }

    @Test
    public void pullToRefreshAfterLoadMoreStartsAgainFromTheFirstPage() {
        Activity main = startApp(MainActivity.class);
        PullRecyclerView pull = main.findViewById(R.id.pull_recyclerview);
        RecyclerView sets = list(pull);
        waitFor(() -> sets.getAdapter().getItemCount() >= 13);
        row(sets, sets.getAdapter().getItemCount() - 1);
        waitFor(() -> sets.getAdapter().getItemCount() == 1 + 14 + 1);
        // The refresh happens while the tip row is showing, that is, after the last page has
        // loaded.
        pull.refreshNoPull();
        waitFor(() -> sets.getAdapter().getItemCount() >= 1 + 12);
        settle(500);
        // Exactly 13 rows, with the first set back at row 1, means the second page and the tip
        // were dropped rather than kept.
        assertEquals("开心猫咪", texts(row(sets, 1)).get(0));
        assertEquals(1 + 12, sets.getAdapter().getItemCount());
    }

    @Test
    public void loadMoreAfterANetworkErrorAsksForTheSamePage() throws Exception {
        Activity main = startApp(MainActivity.class);
        RecyclerView sets = list(main.findViewById(R.id.pull_recyclerview));
        waitFor(() -> sets.getAdapter().getItemCount() >= 13);
        // offline(true) makes the load-more request fail, and settle(2500) lets the failure be
        // handled before the network comes back.
        offline(true);
        row(sets, sets.getAdapter().getItemCount() - 1);
        settle(2500);
        offline(false);
        // Visiting row 0 and then the last row again binds the last row anew, which asks for more
        // a second time.
        row(sets, 0);
        row(sets, sets.getAdapter().getItemCount() - 1);
        // the second page's 2 sets follow the first page's 12
        waitFor(() -> sets.getAdapter().getItemCount() == 1 + 14 + 1);
    }

    @Test
    public void picturesTabOpensAPicture() {
        Activity main = startApp(MainActivity.class);
        ((ViewGroup) main.findViewById(R.id.home_sliding_tabs)).getChildAt(1).performClick();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.home_viewpager)).getCurrentItem());
        RecyclerView grid = list(main.findViewById(R.id.pull_recyclerview2));
        // 18 is a full first page of pictures.
        waitFor(() -> grid.getAdapter().getItemCount() >= 18);
        row(grid, 0).findViewById(R.id.iv_img).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ExpressionInfoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("1", opened.getStringExtra("flg"));
        assertTrue(opened.getStringExtra("url").endsWith(".png"));
        assertEquals("15", opened.getStringExtra("id"));
    }

    @Test
    public void picturesPullToRefreshAfterLoadMoreStartsAgainFromTheFirstPage() {
        Activity main = startApp(MainActivity.class);
        ((ViewGroup) main.findViewById(R.id.home_sliding_tabs)).getChildAt(1).performClick();
        PullRecyclerView pull = main.findViewById(R.id.pull_recyclerview2);
        RecyclerView grid = list(pull);
        waitFor(() -> grid.getAdapter().getItemCount() >= 18);
        row(grid, grid.getAdapter().getItemCount() - 1);
        // 18 and 2 pictures, then the "no more" tip
        waitFor(() -> grid.getAdapter().getItemCount() == 20 + 1);
        pull.refreshNoPull();
        // 18 rather than 21 shows the refresh dropped both the second page and the tip.
        waitFor(() -> grid.getAdapter().getItemCount() >= 18);
        settle(500);
        assertEquals(18, grid.getAdapter().getItemCount());
    }

    @Test
    public void searchBarOpensSearch() {
        Activity main = startApp(MainActivity.class);
        main.findViewById(R.id.ll_search).performClick();
        next(SearchActivity.class);
    }
}
