/*
 * Tests the novel history and bookshelf screens of the 我的 tab, with the novel part switched on for
 * each test and off again afterwards. readThenOpen logs in and reads the first story of the 小说
 * tab. It then backs out of the reader and answers the shelf prompt, so the story lands either in
 * history only or also on the shelf. After that it opens the chosen 我的 entry. row() finds a
 * story's list row by its title, and assertReaderOf checks that the reader opened and backs out
 * again, so a test can continue on the list.
 */
package com.bytedance.djxdemo.activity;

import static com.bytedance.djxdemo.fragment.MyFragmentTest.find;
import static com.bytedance.djxdemo.fragment.MyFragmentTest.openMyTab;
import static com.bytedance.djxdemo.fragment.MyFragmentTest.tap;
import static com.bytedance.djxdemo.fragment.MyFragmentTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.djxdemo.AppDriver;
import com.bytedance.djxdemo.R;
import com.bytedance.djxdemo.config.ReleaseConfig;
import com.bytedance.djxdemo.utils.Constant;
import com.bytedance.sdk.nov.api.NovReaderActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The novel history and shelf screens of the 我的 tab (novel part shown). */
@RunWith(RobolectricTestRunner.class)
public class NovelListsTest {
    private final AppDriver d = new AppDriver();

    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Before
    public void showNovels() {
        ReleaseConfig.isShowNovel = true;
    }

    @After
    public void hideNovels() {
        ReleaseConfig.isShowNovel = false;
    }

    /** From the app's start: reads the 小说 tab's first story, answers the shelf prompt, opens the 我的 tab's entry. */
    private String readThenOpen(boolean shelve, String entry) {
        Constant.setAdDeviceCheck(true);
        // The token that login returns is what openMyTab uses to open the 我的 tab as that user.
        openMyTab(d, AppDriver.server().login("nov-1", "读者"));
        tap(d, "小说", 1000);
        // The view whose text is 加载更多 is expected to sit directly inside the story ListView, so
        // its parent is that list.
        ListView stories = (ListView) find(d.top().getWindow().getDecorView(), "加载更多").getParent();
        View first = stories.getChildAt(0);
        String title = ((TextView) first.findViewById(android.R.id.text1)).getText().toString();
        // performItemClick needs the adapter position of the first visible row, which
        // getPositionForView supplies.
        stories.performItemClick(first, stories.getPositionForView(first), 0);
        d.run(1000);
        // Backing out of the reader brings up the shelf prompt. The positive button shelves the
        // story and the negative one does not.
        d.top().onBackPressed();
        d.run(300);
        ShadowAlertDialog.getLatestAlertDialog().getButton(shelve ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
        d.run(500);
        tap(d, "我的", 500);
        tap(d, entry, 1000);
        return title;
    }

    /** The list row of the story, or null. */
    private View row(String title) {
        View v = find(d.top().getWindow().getDecorView(), title);
        while (v != null && !(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    private void assertReaderOf(String title) {
        d.run(1000);
        assertTrue(d.top() instanceof NovReaderActivity);
        assertTrue(AppDriver.texts(d.top().getWindow().getDecorView()).contains(title));
        // Backs out of the reader so the next step acts on the list again.
        d.top().onBackPressed();
        d.run(500);
    }

    @Test
    public void historyShelvesAndOpensAStory() {
        String title = readThenOpen(false, "阅读历史");
        assertTrue(d.top() instanceof NovelHistoryActivity);
        // The story was not shelved, so its history row offers addBookShelf. After a click the
        // toast appears and the button hides.
        assertTrue(AppDriver.texts(row(title)).contains("追到1章/"));
        row(title).findViewById(R.id.addBookShelf).performClick();
        d.run(500);
        assertEquals("已加入书架", toast());
        assertFalse(row(title).findViewById(R.id.addBookShelf).isShown());
        row(title).performClick();
        assertReaderOf(title);
    }

    @Test
    public void shelfOpensAndRemovesAStory() {
        String title = readThenOpen(true, "我的书架");
        assertTrue(d.top() instanceof NovelFavorateActivity);
        row(title).performClick();
        assertReaderOf(title);
        row(title).findViewById(R.id.alreadyBookShelf).performClick();
        d.run(1000);
        // The remove prompt names the story. Its parent also holds a banner ad container, which
        // must have been filled.
        View ask = find(d.top().getWindow().getDecorView(), "确定将《" + title + "》移出书架吗？");
        assertTrue(((ViewGroup) ((View) ask.getParent()).findViewById(R.id.banner_ad_container)).getChildCount() > 0);
        tap(d, "确定", 500);
        assertEquals("已移出书架", toast());
        // After confirming, the row is gone from the shelf list.
        assertNull(row(title));
    }
}
