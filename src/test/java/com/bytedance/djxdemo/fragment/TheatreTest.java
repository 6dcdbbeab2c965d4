/*
 * Robolectric tests of the theatre tab (index 1): category tabs above a three-column drama grid,
 * switching category, opening a drama's detail page, taps made while category replies are pending,
 * and an SDK that was never started. openTab is a shared static helper that clears the first-open
 * flag, launches the app and polls until MainActivity is on top before clicking a tab by position.
 * Each test makes its own AppDriver, and the stub server is reset before every test.
 */
package com.bytedance.djxdemo.fragment;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.djxdemo.AppDriver;
import com.bytedance.djxdemo.MainActivity;
import com.bytedance.djxdemo.R;
import com.bytedance.djxdemo.utils.Constant;
import com.bytedance.sdk.djx.DJXSdk;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class TheatreTest {
    @BeforeClass
    public static void server() {
        AppDriver.server();
    }

    @Before
    public void reset() {
        AppDriver.server().reset();
    }

    /** Launches the app, waits for the main screen and opens its tab of that index. */
    public static MainActivity openTab(AppDriver d, int tab) {
        Constant.setFirstOpen(false);
        d.launch(500);
        // Up to 100 polls of 200 ms (20 s); the cast below throws if the main screen never
        // arrives.
        for (int i = 0; i < 100 && !(d.top() instanceof MainActivity); i++) d.run(200);
        MainActivity main = (MainActivity) d.top();
        // The tab layout's children are in display order, so the index picks a tab by position.
        main.getTabLayout().getChildAt(tab).performClick();
        d.run(300);
        return main;
    }

    public static void tap(RecyclerView rv, int position) {
        // The holder must already be bound and laid out; for a position that isn't,
        // findViewHolderForAdapterPosition returns null.
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void theatreListsCategoriesAndOpensDetail() {
        AppDriver d = new AppDriver();
        MainActivity main = openTab(d, 1);
        RecyclerView tabs = main.findViewById(R.id.rv_tab), grid = main.findViewById(R.id.rv_content);
        assertEquals(6, tabs.getAdapter().getItemCount());
        // The first category's img_xhx is visible while it is current and hidden once another
        // category is chosen, as checked below.
        assertTrue(tabs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_xhx).isShown());
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(6, grid.getAdapter().getItemCount());
        assertTrue(AppDriver.texts(grid).contains("晚风里的约定\n  都市"));

        tap(tabs, 1);
        d.run(300);
        String grid2 = AppDriver.texts(grid);
        // With text after the last match, split yields one more piece than there are matches: six
        // 古装 labels give 7 pieces.
        assertEquals(6, grid2.split("古装").length - 1);
        assertFalse(grid2.contains("都市") || tabs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_xhx).isShown());

        tap(grid, 0);
        d.run(1500);
        Activity detail = d.top();
        // The screen text is passed as the failure message, so a failure shows what was on screen.
        assertTrue(d.screen(), d.screen().contains("古装 · 共") && d.screen().contains("第1集 / 共") && d.screen().contains("福袋"));
        for (int i = 0; i < 5; i++) clickText(detail, "下一集"); // past the 5 free episodes
        assertTrue(d.screen(), d.screen().contains("第6集 / 共") && d.screen().contains("播放中"));
    }

    @Test
    public void gridStaysAlignedWhileCategoryRepliesArePending() {
        AppDriver d = new AppDriver();
        MainActivity main = openTab(d, 1);
        RecyclerView tabs = main.findViewById(R.id.rv_tab), grid = main.findViewById(R.id.rv_content);
        // Held before the reload, so the click below lands on a card from the old list while the
        // new reply is still pending.
        View shown = grid.findViewHolderForAdapterPosition(0).itemView;
        tap(tabs, 0); // the current tab again: its dramas load anew
        shown.performClick();
        tap(tabs, 0);
        d.run(300);
        // The main screen must still be on top, and the grid back at six cards, once the replies
        // come in.
        assertSame(main, d.top());
        assertEquals(6, grid.getAdapter().getItemCount());
    }

    public static void clickText(Activity a, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches the rendered text; the first match in tree order is
        // clicked, and get(0) throws when nothing is found.
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    @Test
    public void theatreBeforeSdkStartedToasts() {
        // An empty JSON config leaves the SDK unstarted, which the tab answers with a toast and an
        // empty category list.
        DJXSdk.init(AppDriver.app(), "{}");
        AppDriver d = new AppDriver();
        // Starts MainActivity directly rather than through launch.
        MainActivity main = (MainActivity) d.start(new Intent(AppDriver.app(), MainActivity.class), 300);
        main.getTabLayout().getChildAt(1).performClick();
        d.run(300);
        assertEquals("sdk还未初始化", ShadowToast.getTextOfLatestToast());
        assertSame(main, d.top());
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.rv_tab)).getAdapter().getItemCount());
    }
}
