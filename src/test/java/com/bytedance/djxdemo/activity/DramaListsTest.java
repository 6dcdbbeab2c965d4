/*
 * Checks the drama list screens against the local server: the drama home list in DramaActivity,
 * the watch history and the favourites. Each test opens a main-screen tab through TheatreTest's
 * helpers, then builds history or follow state by opening dramas from the theatre grid with
 * watch(). It then starts the list activity directly and compares its rows as text. The server is
 * reset before each test, so only the dramas watched in that test appear.
 */
package com.bytedance.djxdemo.activity;

import static com.bytedance.djxdemo.fragment.TheatreTest.clickText;
import static com.bytedance.djxdemo.fragment.TheatreTest.openTab;
import static com.bytedance.djxdemo.fragment.TheatreTest.tap;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.djxdemo.AppDriver;
import com.bytedance.djxdemo.MainActivity;
import com.bytedance.djxdemo.R;
import com.bytedance.sdk.demo.djx.drama.DramaActivity;
import com.bytedance.sdk.djx.DJXDramaDetailActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DramaListsTest {
    @BeforeClass
    public static void server() {
        AppDriver.server();
    }

    @Before
    public void reset() {
        AppDriver.server().reset();
    }

    private static ListView listIn(View v) {
        // A depth-first search that returns the first ListView in child order, or null. For a leaf
        // view, the instanceof test in the loop condition skips the loop.
        if (v instanceof ListView) return (ListView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView found = listIn(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** Opens the drama of that row in the theatre grid, watches up to that episode (following it if asked), goes back. */
    private static void watch(AppDriver d, RecyclerView grid, int row, int episode, boolean follow) {
        tap(grid, row);
        d.run(500);
        // The drama opens at episode 1, so reaching episode n takes n-1 taps on 下一集. For example,
        // episode 3 takes two taps.
        for (int i = 1; i < episode; i++) clickText(d.top(), "下一集");
        if (follow) clickText(d.top(), "追剧");
        // Finishing the screen and running 300 ms returns to the main screen, so the grid can be
        // tapped again.
        d.top().finish();
        d.run(300);
    }

    @Test
    public void dramaActivityShowsDramaHome() {
        AppDriver d = new AppDriver();
        MainActivity main = openTab(d, 0);
        Activity demo = d.start(new Intent(main, DramaActivity.class), 500);
        ListView list = listIn(demo.getWindow().getDecorView());
        // The server's drama home data is expected to fill 36 rows.
        assertEquals(36, list.getCount());
        assertTrue(d.screen(), d.screen().contains("晚风里的约定\n  都市 · 共60集"));
        // Clicks the row at position 3, which must open the detail screen at episode 1 of its 36.
        list.performItemClick(null, 3, 0);
        d.run(500);
        assertTrue(d.top() instanceof DJXDramaDetailActivity);
        assertTrue(d.screen(), d.screen().contains("雨夜出租车") && d.screen().contains("第1集 / 共36集"));
    }

    @Test
    public void historyListsWatchedDramasWithEpisode() {
        AppDriver d = new AppDriver();
        MainActivity main = openTab(d, 1);
        RecyclerView grid = main.findViewById(R.id.rv_content);
        // Row 2 is watched to episode 3, then row 0 to episode 1. The history lists the most
        // recent first, so row 0's drama leads.
        watch(d, grid, 2, 3, false);
        watch(d, grid, 0, 1, false);
        RecyclerView rv = d.start(new Intent(main, DramaHistoryActivity.class), 500).findViewById(R.id.rv_list);
        String rows = AppDriver.texts(rv);
        assertTrue(rows, rows.startsWith("  晚风里的约定\n  追到1集/60集\n  十二楼的邻居\n  追到3集/40集"));
        // Tapping the second row must reopen that drama at episode 3, the last one watched.
        tap(rv, 1);
        d.run(500);
        assertTrue(d.screen(), d.screen().contains("十二楼的邻居") && d.screen().contains("第3集 / 共40集"));
    }

    @Test
    public void favouritesListFollowedDramas() {
        AppDriver d = new AppDriver();
        MainActivity main = openTab(d, 1);
        // Only row 1's drama is followed, so the favourites list must hold exactly that one row.
        watch(d, main.findViewById(R.id.rv_content), 1, 1, true);
        RecyclerView rv = d.start(new Intent(main, DramaFavorateActivity.class), 500).findViewById(R.id.rv_list);
        assertEquals("  写字楼的灯\n  追到1集/48集\n", AppDriver.texts(rv));
        tap(rv, 0);
        d.run(500);
        assertTrue(d.screen(), d.screen().contains("写字楼的灯") && d.screen().contains("已追剧"));
    }
}
