/*
 * Robolectric tests of the more tab (index 4) and of the video demo screen. The first test checks
 * a tap counter on the versions text, that an SDK start event clears the shown text, and that each
 * of three demo buttons opens its activity. The second test checks where ad placeholders fall
 * among the video cards. openTab comes from TheatreTest, and the stub server is reset before each
 * test.
 */
package com.bytedance.djxdemo.main;

import static com.bytedance.djxdemo.fragment.TheatreTest.openTab;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.djxdemo.AppDriver;
import com.bytedance.djxdemo.MainActivity;
import com.bytedance.djxdemo.R;
import com.bytedance.sdk.demo.base.bus.Bus;
import com.bytedance.sdk.demo.base.bus.event.DJXStartEvent;
import com.bytedance.sdk.demo.djx.drama.DramaActivity;
import com.bytedance.sdk.demo.novel.story.StoryActivity;
import com.bytedance.sdk.demo.video.view.VideoActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MoreFragmentTest {
    @BeforeClass
    public static void server() {
        AppDriver.server();
    }

    @Before
    public void reset() {
        AppDriver.server().reset();
    }

    @Test
    public void moreTabListsVersionsAndOpensDemos() {
        AppDriver d = new AppDriver();
        MainActivity main = openTab(d, 4);
        TextView versions = main.findViewById(R.id.tv_more_versions);
        for (int i = 0; i < 3; i++) versions.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100)); // a pause starts the count again
        for (int i = 0; i < 3; i++) versions.performClick();
        // Three taps, a pause of more than 1 s, then three more: the count restarted, so nothing
        // is shown yet, and a fourth tap after the pause shows the version list.
        assertEquals("", versions.getText().toString());
        versions.performClick();
        String text = versions.getText().toString();
        assertTrue(text, text.contains("applog: 1.0.0-standin\ndjxsdk: 1.0.0-standin\n穿山甲: ") && text.contains("环境: androidx"));
        // A DJXStartEvent posted on the bus clears the versions text again.
        Bus.getInstance().sendEvent(new DJXStartEvent(true));
        d.run(100);
        assertEquals("", versions.getText().toString());

        // Buttons and expected screens pair up by index.
        int[] buttons = {R.id.btn_more_drama, R.id.btn_more_story, R.id.btn_more_video};
        Class<?>[] screens = {DramaActivity.class, StoryActivity.class, VideoActivity.class};
        for (int i = 0; i < 3; i++) {
            main.findViewById(buttons[i]).performClick();
            d.run(300);
            assertSame(screens[i], d.top().getClass());
            // Finished so that the main screen is back on top for the next button.
            d.top().finish();
            d.run(100);
        }
    }

    @Test
    public void videoScreenListsCardsWithAdPlaceholders() {
        com.bytedance.sdk.dp.proguard.aq.b.a().setPositions(3, 4, 5);
        com.bytedance.sdk.dp.proguard.i.e.a().setWaitTime(2000);
        com.bytedance.sdk.dp.proguard.i.d.a().clear();
        AppDriver d = new AppDriver();
        Activity video = d.start(new Intent(AppDriver.app(), VideoActivity.class), 300);
        assertTrue(d.screen(), d.screen().contains("加载中"));
        d.run(2000); // the page is held until the ads arrive (800 ms)
        assertTrue(d.screen(), d.screen().contains("共 9 条视频\n  办公室里最会摸鱼的同事\n  笑点研究所 · 0:15"));
        RecyclerView rv = video.findViewById(R.id.rv_video_cards);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // Each row is bound into a fresh holder instead of being read from the laid-out list,
            // so rows off screen are checked too; the title 广告 marks a placeholder.
            RecyclerView.ViewHolder h = rv.getAdapter().createViewHolder(rv, 0);
            rv.getAdapter().bindViewHolder(h, i);
            TextView title = h.itemView.findViewById(R.id.tv_video_card_title);
            rows.append(title.getText().toString().equals("广告") ? 'A' : 'V');
        }
        // Eleven rows: the nine videos plus two ad placeholders at positions 2 and 6.
        assertEquals("VVAVVVAVVVV", rows.toString());
    }
}
