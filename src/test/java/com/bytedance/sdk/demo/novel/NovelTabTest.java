/*
 * Reads a novel from the 小说 tab while logged in, exits and shelves it, then checks that the read
 * time went to the server once and the local total was cleared. It then reopens the book logged
 * out and checks that the time stays local with no new upload. The novel switch is static, so it
 * is turned on inside try and off again in finally.
 */
package com.bytedance.sdk.demo.novel;

import static com.bytedance.djxdemo.AppDriver.server;
import static com.bytedance.sdk.demo.novel.StoryDemoTest.onTop;
import static com.bytedance.sdk.demo.novel.StoryDemoTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import com.bytedance.djxdemo.AppDriver;
import com.bytedance.djxdemo.MainActivity;
import com.bytedance.djxdemo.config.ReleaseConfig;
import com.bytedance.djxdemo.utils.Constant;
import com.bytedance.djxdemo.utils.NovelReadTimeManager;
import com.bytedance.sdk.nov.api.NovReaderActivity;
import com.bytedance.sdk.nov.api.model.NovStory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The 小说 tab and its reader listener (NovelUtils.createReaderListener). */
@RunWith(RobolectricTestRunner.class)
public class NovelTabTest {
    @BeforeClass
    public static void startServer() {
        server();
    }

    @Test
    public void readTimeAddedOnExitAndUploadedWhenLoggedIn() {
        server().reset();
        ReleaseConfig.isShowNovel = true;
        try {
            // Login is set straight into Constant with a server token instead of going through the
            // login page.
            Constant.setToken(server().login("nov-reader", "读者"));
            Constant.setLogin(true);
            AppDriver d = new AppDriver();
            StoryDemoTest.mainTab(d, "小说");
            ListView list = onTop(d, ListView.class);
            // Skips shelved books so that leaving the reader asks to shelve this one; the same
            // position p is reopened later.
            int p = 0;
            while (((NovStory) list.getItemAtPosition(p)).isFavorite()) p++;
            list.performItemClick(null, p, p);
            d.run(300);
            assertTrue(d.top() instanceof NovReaderActivity);
            tap(d, onTop(d, "看广告解锁本章"), 100); // every chapter starts locked (lockMap)
            assertNull(onTop(d, "看广告解锁本章"));
            // Stays more than two seconds so the uploaded second value can reach at least 2.
            d.run(2100);
            d.top().onBackPressed();
            d.run(100);
            AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(AppDriver.texts(ask.getWindow().getDecorView()).contains("要加入书架吗"));
            tap(d, ask.getButton(DialogInterface.BUTTON_POSITIVE), 1500);
            assertTrue(d.top() instanceof MainActivity);
            // The server logged exactly one readtime request.
            assertEquals(1, server().logs("api/reward/readtime").size());
            assertTrue(server().logs("api/reward/readtime").get(0).getLongValue("second") >= 2);
            assertEquals(0, NovelReadTimeManager.getTotalReadTime()); // cleared once uploaded

            // Only the flag changes; with it false the reading time is kept locally.
            Constant.setLogin(false);
            list.performItemClick(null, p, p);
            d.run(2100);
            // Reopening the book shows the lock again.
            assertNotNull(onTop(d, "看广告解锁本章"));
            d.top().onBackPressed(); // shelved now: no prompt
            d.run(500);
            assertTrue(d.top() instanceof MainActivity);
            // At least one second from the 2100 ms read was kept and not sent.
            assertTrue(NovelReadTimeManager.getTotalReadTime() >= 1);
            assertEquals(1, server().logs("api/reward/readtime").size());
        } finally {
            ReleaseConfig.isShowNovel = false;
        }
    }
}
