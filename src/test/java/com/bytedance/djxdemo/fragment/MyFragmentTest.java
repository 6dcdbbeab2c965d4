/*
 * Robolectric tests that drive the app from launch to the 我的 tab against the shared stub server,
 * then check what the tab shows and where each entry leads. The static helpers openMyTab, tap,
 * find, back and toast take the AppDriver as a parameter, so other tests can reuse them. openMyTab
 * writes Constant's login state before launch because the app reads it at start. back both reports
 * and finishes the top activity, so each navigation check leaves the main screen on top for the
 * next tap.
 */
package com.bytedance.djxdemo.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;
import android.widget.TextView;

import com.bytedance.djxdemo.AppDriver;
import com.bytedance.djxdemo.MainActivity;
import com.bytedance.djxdemo.R;
import com.bytedance.djxdemo.utils.Constant;
import com.bytedance.djxdemo.webview.WebActivityTemple;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;

import stubserver.PaidVip;

/** The 我的 tab, reached from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own driver and never sees
     * screens started by another.
     */
    private final AppDriver d = new AppDriver();

    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Before
    public void reset() {
        // The server is created once per class but reset before every test, so accounts and VIP
        // grants do not carry over between tests.
        AppDriver.server().reset();
    }

    /** Starts the app for the user of token (null: logged out) and taps the 我的 tab. */
    public static Activity openMyTab(AppDriver d, String token) {
        // Written before launch because the app reads these at start; a null token becomes the
        // empty string with the login flag false.
        Constant.setFirstOpen(false);
        Constant.setLogin(token != null);
        Constant.setToken(token == null ? "" : token);
        d.launch(1000);
        // Polls in 500 ms steps, at most 20 times (10 s), until the main screen is on top.
        for (int i = 0; i < 20 && !(d.top() instanceof MainActivity); i++) d.run(500);
        // The home tab's new-user gift, then daily sign dialogs: closed as a user would.
        for (int i = 0; i < 3; i++) {
            View close = d.top().findViewById(R.id.imgClose);
            // isShown skips a close view that exists but is hidden; each of the three passes waits
            // 1 s so the next dialog can appear.
            if (close != null && close.isShown()) close.performClick();
            d.run(1000);
        }
        tap(d, "我的", 1000);
        return d.top();
    }

    /** Taps the visible text's clickable view (itself or a parent). */
    public static void tap(AppDriver d, String text, long ms) {
        // Searches only the top activity's window; assertNotNull fails with the text as its
        // message when nothing visible matches.
        View v = find(d.top().getWindow().getDecorView(), text);
        assertNotNull(text, v);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        d.run(ms);
    }

    /**
     * Depth-first in child order, returning the first visible TextView whose whole text equals the
     * given text; a hidden view prunes its whole subtree, and contentEquals accepts any
     * CharSequence, so spanned text matches too.
     */
    public static View find(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View r = find(((ViewGroup) v).getChildAt(i), text);
            if (r != null) return r;
        }
        return null;
    }

    /** The top screen's class and, for a web page, its address; then goes back. */
    public static String back(AppDriver d) {
        Activity top = d.top();
        // Web pages are told apart by their weburl extra, e.g. "WebActivityTemple " + head web +
        // "vip"; other screens give just the class name.
        String s = top.getClass().getSimpleName() + (top instanceof WebActivityTemple ? " " + top.getIntent().getStringExtra("weburl") : "");
        // Finishing and then running 500 ms brings back the screen underneath, so callers can
        // chain tap and back pairs.
        top.finish();
        d.run(500);
        return s;
    }

    private void click(int id) {
        // Unlike tap, this targets a view id on the top activity and expects that view to exist.
        d.top().findViewById(id).performClick();
        d.run(1000);
    }

    /** The last toast's text (utilcode's toasts carry it in their own view). */
    public static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // Utilcode toasts carry a custom view whose message view holds the text; toasts without
        // such a view fall back to ShadowToast's recorded text.
        TextView v = t == null || t.getView() == null ? null : t.getView().findViewById(android.R.id.message);
        return v != null ? v.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void myTabShowsTheUserAndOpensEachEntry() throws Exception {
        String token = AppDriver.server().login("my-1", "小明");
        Activity main = openMyTab(d, token);
        View tab = main.findViewById(R.id.frame_content);
        // A fresh account shows 0 coins and a 0.00 balance; the expected prefix fixes the order of
        // name, 设置, coins and balance at the start of the tab's text.
        assertTrue(AppDriver.texts(tab).startsWith("  小明\n  设置\n  0\n  金币\n  0.00\n"));
        assertTrue(main.findViewById(R.id.gifImageView).isShown());
        assertFalse(main.findViewById(R.id.rlVip).isShown() || Constant.isVip());
        assertFalse(AppDriver.texts(tab).contains("阅读历史") || AppDriver.texts(tab).contains("我的书架"));

        String web = Constant.getHeadWeb();
        click(R.id.gifImageView);
        // The grant happens while the web page is open, so the tab must refresh on return to show
        // the membership; 30 days sets the expiry date checked below.
        PaidVip.grant(AppDriver.server(), token, 1, 30); // bought on the VIP page
        assertEquals("WebActivityTemple " + web + "vip", back(d));
        // LocalDate.toString gives the yyyy-MM-dd form that the tab is expected to print after
        // 到期日期.
        assertTrue(AppDriver.texts(tab).contains("月度会员\n  到期日期: " + LocalDate.now().plusDays(30) + "\n"));
        assertTrue(Constant.isVip() && !main.findViewById(R.id.gifImageView).isShown());
        // After the grant the banner is hidden, and the VIP row leads to the same vip page.
        click(R.id.rlVip);
        assertEquals("WebActivityTemple " + web + "vip", back(d));
        tap(d, "观看历史", 1000);
        assertEquals("DramaHistoryActivity", back(d));
        tap(d, "我的追剧", 1000);
        assertEquals("DramaFavorateActivity", back(d));
        tap(d, "联系客服", 1000);
        assertEquals("WebActivityTemple " + web + "customer-service", back(d));
        click(R.id.img_setting);
        assertEquals("SettingActivity", back(d));
        click(R.id.ll_setting);
        assertEquals("SettingActivity", back(d));
        click(R.id.img_withdraw);
        assertEquals("WebActivityTemple " + web + "withdraw", back(d));

        // A 100-byte file under the cache directory gives the clear-cache action something to
        // delete.
        File cached = new File(main.getCacheDir(), "img/a.png");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[100]);
        tap(d, "清除缓存", 1000);
        tap(d, "确定", 0); // 是否确认清除缓存
        // The file is gone as soon as the dialog is confirmed, but the toast is posted later:
        // there is none yet, and after one more second of main-looper time it reads 已清理完毕.
        assertFalse(cached.exists());
        assertNull(toast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("已清理完毕", toast());
    }

    @Test
    public void loggedOutUserGetsTheLoginPage() {
        // With no token, opening 我的 leads to the H5 login page instead of the tab.
        openMyTab(d, null);
        assertEquals("WebActivityTemple " + Constant.getHeadWeb() + "login", back(d));
    }
}
