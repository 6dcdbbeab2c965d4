/*
 * Exercises the short-story demo screens reached from the 更多 tab's story button: the home list
 * with ad unlocking, the API screen's input checks and JSON output, the reader config screen and
 * the login screen. Its static helpers find views by text or type in the top activity, tap and
 * then run the driver, and walk from launch to a tab or a story screen; NovelTabTest reuses onTop,
 * tap and mainTab. The server is reset before each test so favourites and logins don't carry over.
 */
package com.bytedance.sdk.demo.novel;

import static com.bytedance.djxdemo.AppDriver.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bytedance.djxdemo.AppDriver;
import com.bytedance.djxdemo.MainActivity;
import com.bytedance.djxdemo.utils.Constant;
import com.bytedance.sdk.demo.djx.utils.DJXHolder;
import com.bytedance.sdk.demo.novel.login.StoryLoginActivity;
import com.bytedance.sdk.demo.novel.story.StoryActivity;
import com.bytedance.sdk.demo.novel.story.StoryApiActivity;
import com.bytedance.sdk.demo.novel.story.StoryBannerView;
import com.bytedance.sdk.demo.novel.story.StoryHomeActivity;
import com.bytedance.sdk.demo.novel.story.StoryLockerView;
import com.bytedance.sdk.demo.novel.story.StoryMiddleAdPage;
import com.bytedance.sdk.demo.novel.story.StoryReaderConfigActivity;
import com.bytedance.sdk.nov.api.NovReaderActivity;
import com.kyleduo.switchbutton.SwitchButton;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The story demos reached from the 更多 tab. */
@RunWith(RobolectricTestRunner.class)
public class StoryDemoTest {
    @BeforeClass
    public static void startServer() {
        server();
    }

    @Before
    public void resetServer() {
        server().reset();
    }

    /** A view under root: the shown TextView with that text, or the first shown view of that type. */
    static <T extends View> T find(View root, Object textOrType) {
        // A hidden view ends the search of its whole subtree, so views inside a hidden parent
        // never match.
        if (!root.isShown()) return null;
        // A Class argument matches any instance of it; anything else must equal a TextView's full
        // text exactly, so partial text never matches.
        if (textOrType instanceof Class ? ((Class<?>) textOrType).isInstance(root)
                : root instanceof TextView && textOrType.equals(((TextView) root).getText().toString())) {
            @SuppressWarnings("unchecked") T found = (T) root;
            return found;
        }
        // Children are searched depth first, in order, and the first match wins; the ViewGroup
        // check in the loop condition makes leaf views skip the loop.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), textOrType);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Searches only the top activity's own window, so views in dialogs, which have windows of
     * their own, are not found; returns null when nothing shown matches.
     */
    static <T extends View> T onTop(AppDriver d, Object textOrType) {
        return find(d.top().getWindow().getDecorView(), textOrType);
    }

    /**
     * Runs the driver after the click so that posted work, loads and screen changes finish before
     * the caller checks.
     */
    static void tap(AppDriver d, View v, long ms) {
        v.performClick();
        d.run(ms);
    }

    /** Starts the app (not the first open) and waits for the main screen, then opens a bottom tab. */
    static void mainTab(AppDriver d, String tab) {
        Constant.setFirstOpen(false);
        d.launch(500);
        // Waits up to 80 runs of 200 ms, 16 s in all, for MainActivity, and goes on even if it
        // never comes.
        for (int i = 0; i < 80 && !(d.top() instanceof MainActivity); i++) d.run(200);
        // The tab is found by its label text, and the label's parent view is what gets clicked.
        tap(d, (View) onTop(d, tab).getParent(), 500);
    }

    /**
     * The path to a story screen is the 更多 tab, its story button, then the given button inside
     * StoryActivity; it returns whatever is on top afterwards.
     */
    static Activity openStory(AppDriver d, int button) {
        mainTab(d, "更多");
        tap(d, d.top().findViewById(com.bytedance.djxdemo.R.id.btn_more_story), 300);
        assertTrue(d.top() instanceof StoryActivity);
        tap(d, d.top().findViewById(button), 500);
        return d.top();
    }

    /**
     * Replaces the EditText's whole text; an empty string clears it.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void storyButtonsOpenTheirScreens() {
        AppDriver d = new AppDriver();
        // The home screen is checked first; each later round finishes the top screen to get back
        // to StoryActivity before tapping the next button, whose expected class sits at the same
        // index in screens.
        assertTrue(openStory(d, R.id.btn_story_home) instanceof StoryHomeActivity);
        int[] buttons = {R.id.btn_story_api, R.id.btn_story_login, R.id.btn_reader};
        Class<?>[] screens = {StoryApiActivity.class, StoryLoginActivity.class, StoryReaderConfigActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            d.top().finish();
            d.run(100);
            tap(d, d.top().findViewById(buttons[i]), 300);
            assertEquals(screens[i], d.top().getClass());
        }
    }

    @Test
    public void apiButtonsShowSdkJsonAndEmptyFieldsToast() {
        AppDriver d = new AppDriver();
        Activity a = openStory(d, R.id.btn_story_api);
        // needInput, toasts and idFields are parallel arrays: index i gives a button, the toast it
        // shows with empty input and the field it reads.
        int[] needInput = {R.id.btn_story_api_search, R.id.btn_story_api_query_cate, R.id.btn_story_api_query_ids,
                R.id.btn_story_api_fav_yes, R.id.btn_story_api_fav_no};
        String[] toasts = {"搜索关键词为空", "类目id为空", "短故事id为空", "短故事id为空", "短故事id为空"};
        // the id fields refuse text that isn't a number the same way
        int[] idFields = {0, R.id.et_story_api_query_cate, R.id.et_story_api_query_ids,
                R.id.et_story_api_fav_yes, R.id.et_story_api_fav_no};
        // Index 0 is the search button, which gets no bad input, so its 0 in idFields never
        // reaches type. The other fields get a non-number and 99999999999, which is above the int
        // maximum of 2147483647, and each must give the same toast as empty input.
        for (int i = 0; i < needInput.length; i++) {
            tap(d, a.findViewById(needInput[i]), 100);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            for (String bad : i == 0 ? new String[0] : new String[]{"abc", "99999999999"}) {
                // Cleared so the toast checked is the one from this tap, not the earlier
                // empty-input one.
                ShadowToast.reset();
                type(a, idFields[i], bad);
                tap(d, a.findViewById(needInput[i]), 100);
                // The bad input serves as the assertion message, showing which one failed.
                assertEquals(bad, toasts[i], ShadowToast.getTextOfLatestToast());
            }
        }
        TextView info = a.findViewById(R.id.tv_story_api_info);
        // The category list is printed as indented JSON that contains the 悬疑 category.
        tap(d, a.findViewById(R.id.btn_story_api_category), 200);
        assertTrue(info.getText().toString(), info.getText().toString().contains("\"name\": \"悬疑\""));
        // An unknown id next to a known one still returns the known story, 101's 末班地铁; only a list
        // of unknown ids alone gives the 404 text.
        type(a, R.id.et_story_api_query_ids, "999,101");
        tap(d, a.findViewById(R.id.btn_story_api_query_ids), 200);
        assertTrue(info.getText().toString().contains("\"title\": \"末班地铁\""));
        type(a, R.id.et_story_api_query_ids, "101, 999,"); // pieces are trimmed, empty ones skipped
        tap(d, a.findViewById(R.id.btn_story_api_query_ids), 200);
        assertTrue(info.getText().toString(), info.getText().toString().contains("\"title\": \"末班地铁\""));
        type(a, R.id.et_story_api_query_ids, "999");
        tap(d, a.findViewById(R.id.btn_story_api_query_ids), 200);
        assertEquals("404, story not found: [999]", info.getText().toString());
        // Favouriting and then unfavouriting 102 both print true as the call's result.
        type(a, R.id.et_story_api_fav_yes, "102");
        tap(d, a.findViewById(R.id.btn_story_api_fav_yes), 200);
        assertEquals("true", info.getText().toString());
        type(a, R.id.et_story_api_fav_no, "102");
        tap(d, a.findViewById(R.id.btn_story_api_fav_no), 200);
        assertEquals("true", info.getText().toString());
    }

    @Test
    public void readerConfigRefusesABadBookIdAndDefaultsEmptyNumbers() {
        AppDriver d = new AppDriver();
        Activity cfg = openStory(d, R.id.btn_reader);
        // Empty and non-numeric ids give the same toast and leave the config screen on top.
        for (String bad : new String[]{"", "abc"}) {
            type(cfg, R.id.item_et_book_id, bad);
            tap(d, cfg.findViewById(R.id.btn_enter_reader), 200);
            assertEquals("短故事id为空", ShadowToast.getTextOfLatestToast());
            assertSame(cfg, d.top());
        }
        type(cfg, R.id.item_et_book_id, "101");
        ((SwitchButton) cfg.findViewById(R.id.item_btn_insert_middle_ad_line)).setChecked(true);
        ((SwitchButton) cfg.findViewById(R.id.item_btn_insert_middle_ad_page)).setChecked(true);
        // With both ad switches on, emptying their start and interval fields turns the ads off
        // rather than failing, and emptying the text size falls back to the default.
        for (int id : new int[]{R.id.item_et_middle_ad_line_start, R.id.item_et_middle_ad_line_interval,
                R.id.item_et_middle_ad_page_interval, R.id.item_et_default_para_text_size}) {
            type(cfg, id, "");
        }
        tap(d, cfg.findViewById(R.id.btn_enter_reader), 500);
        Activity reader = d.top();
        assertTrue(reader instanceof NovReaderActivity);
        assertNull(onTop(d, "立即下载")); // no start line, no line ads
        // getTextSize returns pixels, so the expected sp is scaled by scaledDensity and compared
        // within half a pixel.
        float sp = reader.getResources().getDisplayMetrics().scaledDensity;
        assertEquals(22 * sp, ((TextView) onTop(d, "第一章 站台")).getTextSize(), 0.5); // default 18 + 4
        // Turning a page with no page interval shows no ad page.
        tap(d, onTop(d, "下一页"), 200);
        assertNull(onTop(d, StoryMiddleAdPage.class)); // no page interval, no page ads
    }

    @Test
    public void loginAndLogoutUpdateTheTips() {
        AppDriver d = new AppDriver();
        Activity a = openStory(d, R.id.btn_story_login);
        TextView tips = a.findViewById(R.id.tv_login_tips);
        // Logging out while logged out shows the server's 401 text in the failure toast.
        assertEquals("未登录", tips.getText().toString());
        tap(d, a.findViewById(R.id.btn_login_logout), 200);
        assertEquals("注销失败：401, not logged in", ShadowToast.getTextOfLatestToast());
        tap(d, a.findViewById(R.id.btn_login_login), 200);
        // The login dialog is the latest shown dialog; entering u42 and pressing its login button
        // closes it and puts the uid in the tips.
        Dialog login = ShadowDialog.getLatestDialog();
        ((EditText) login.findViewById(R.id.et_login_uid)).setText("u42");
        tap(d, login.findViewById(R.id.tv_login_btn_login), 200);
        assertFalse(login.isShowing());
        assertEquals("已登录：u42", tips.getText().toString());
        tap(d, a.findViewById(R.id.btn_login_logout), 200);
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        assertEquals("未登录", tips.getText().toString());
    }

    @Test
    public void readerConfigOpensTheReaderWithTheOptionsOnlyAfterStart() {
        DJXHolder.INSTANCE.init(AppDriver.app()); // initialised as the splash does, not started yet
        AppDriver d = new AppDriver();
        // This screen is opened directly before the SDK starts, so entering the reader is refused
        // with a toast and the screen stays.
        StoryReaderConfigActivity early = (StoryReaderConfigActivity) d.start(
                new Intent(AppDriver.app(), StoryReaderConfigActivity.class), 200);
        tap(d, early.findViewById(R.id.btn_enter_reader), 200);
        assertEquals("SDK 未完成初始化", ShadowToast.getTextOfLatestToast());
        assertSame(early, d.top());

        // Going through the app's launch starts the SDK, and the early screen, still alive,
        // receives the start event.
        Activity cfg = openStory(d, R.id.btn_reader);
        assertTrue(early.isSdkInit()); // the start event reached the screen opened before
        for (int id : new int[]{R.id.item_btn_use_custom_locker, R.id.item_btn_use_custom_dialog, R.id.item_btn_insert_locker,
                R.id.item_btn_insert_middle_ad_line, R.id.item_btn_insert_middle_ad_page, R.id.item_btn_add_reader_banner}) {
            ((SwitchButton) cfg.findViewById(id)).setChecked(true);
        }
        // Page interval 1 puts an ad page after every page, and text size 20 makes the chapter
        // title 24 sp.
        type(cfg, R.id.item_et_middle_ad_page_interval, "1");
        type(cfg, R.id.item_et_default_para_text_size, "20");
        ((Spinner) cfg.findViewById(R.id.item_sp_page_turn_mode)).setSelection(4); // 上下
        // Runs the looper so the spinner selection is handled before the reader opens.
        d.run(200);
        tap(d, cfg.findViewById(R.id.btn_enter_reader), 500);
        Activity reader = d.top();
        assertTrue(reader instanceof NovReaderActivity);
        assertNotNull(onTop(d, StoryBannerView.class));
        assertNotNull(onTop(d, "下一章")); // up-down turning: a chapter a page
        assertNotNull(onTop(d, StoryLockerView.class)); // chapter 1 locked by the listener, custom locker
        // btn_locker on the custom locker unlocks the chapter, which removes the locker and shows
        // the line ad.
        tap(d, reader.findViewById(R.id.btn_locker), 300);
        assertNull(onTop(d, StoryLockerView.class));
        assertNotNull(onTop(d, "立即下载")); // line ad in the text
        float sp = reader.getResources().getDisplayMetrics().scaledDensity;
        assertEquals(24 * sp, ((TextView) onTop(d, "第一章 站台")).getTextSize(), 0.5); // title: text size + 4
        // The first 菜单 tap shows the custom panel and a toast; the second closes it so 下一章 can be
        // reached.
        tap(d, onTop(d, "菜单"), 200);
        assertEquals("面板展示", ShadowToast.getTextOfLatestToast());
        assertNotNull(reader.findViewById(R.id.button1)); // the custom menu panel
        tap(d, onTop(d, "菜单"), 200);
        tap(d, onTop(d, "下一章"), 200);
        assertNotNull(onTop(d, StoryMiddleAdPage.class)); // page ad every page
    }

    @Test
    public void storyHomeUnlocksThroughCsjRewardAd() {
        AppDriver d = new AppDriver();
        openStory(d, R.id.btn_story_home);
        // The first story opens in the reader, and pages are turned up to 8 times until a locked
        // chapter's unlock button shows.
        ListView list = onTop(d, ListView.class);
        list.performItemClick(null, 0, 0);
        d.run(300);
        for (int i = 0; i < 8 && onTop(d, "看广告解锁本章") == null; i++) tap(d, onTop(d, "下一页"), 100);
        // The tap shows the reward ad dialog and its toast but does not unlock by itself; the
        // button is gone only after 3200 ms, once the reward arrives.
        tap(d, onTop(d, "看广告解锁本章"), 600);
        assertTrue(AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("激励视频"));
        assertEquals("自定义广告展示", ShadowToast.getTextOfLatestToast());
        assertNotNull(onTop(d, "看广告解锁本章")); // locked until the reward arrives
        d.run(3200);
        assertNull(onTop(d, "看广告解锁本章"));
    }
}
