/*
 * Robolectric tests of the 赚钱 tab (index 2), an H5 page whose bridge object, named android, asks
 * the app for rewarded videos and for tab switches. Before each test the app is launched with VIP
 * set, the tab is opened, and the shown WebView and its bridge are kept in fields. js runs bridge
 * calls on a separate looper thread as a page would, until polls the app in 100 ms steps, and the
 * app's reply to the page is read as the last evaluated JavaScript. Ad play statuses are read back
 * from the stub server's videolog records.
 */
package com.bytedance.djxdemo.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.bytedance.djxdemo.AppDriver;
import com.bytedance.djxdemo.R;
import com.bytedance.djxdemo.utils.Constant;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** The 赚钱 tab's H5 page and what its bridge calls do. */
@RunWith(RobolectricTestRunner.class)
public class MakeMoneyTest {
    private final AppDriver driver = new AppDriver();
    /**
     * Set in openTab before every test; each test gets a fresh instance and so fresh values.
     */
    private Activity main;
    private WebView web;
    private WebJsUtils.AndroidInterface page;

    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Before
    public void openTab() {
        AppDriver.server().reset();
        Constant.setFirstOpen(false);
        Constant.setVip(true); // no home interstitial over the tab
        main = driver.launch(2500);
        tab(main, 2).performClick();
        driver.run(300);
        // The tab's WebView is found by walking frame_content and taking the first shown one.
        web = webView(main.findViewById(R.id.frame_content));
        page = bridge(web);
    }

    static WebJsUtils.AndroidInterface bridge(WebView web) {
        return (WebJsUtils.AndroidInterface) shadowOf(web).getJavascriptInterface("android");
    }

    static View tab(Activity main, int index) {
        return ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(index);
    }

    /** The shown WebView under a view. */
    static WebView webView(View view) {
        // A hidden WebView counts as no match, so another tab's page is skipped; the search is
        // depth-first in child order.
        if (view instanceof WebView) return view.isShown() ? (WebView) view : null;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** Calls the bridge as a page does: on WebView's JavaBridge thread (a looper thread). */
    static void js(Runnable call) throws InterruptedException {
        // A fresh thread for each call; quitSafely lets work already posted finish before the
        // looper stops.
        HandlerThread bridge = new HandlerThread("JavaBridge");
        bridge.start();
        CountDownLatch done = new CountDownLatch(1);
        new Handler(bridge.getLooper()).post(() -> {
            call.run();
            done.countDown();
        });
        // Waits up to 20 s for the call to return and fails the test if it doesn't.
        assertTrue(done.await(20, TimeUnit.SECONDS));
        bridge.quitSafely();
    }

    /** Runs the app until the condition holds (at most ~10 s). */
    static void until(AppDriver driver, BooleanSupplier condition) {
        // The condition is checked before each 100 ms step, so one that already holds costs no
        // time; until never fails, so callers assert again.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) driver.run(100);
    }

    static String lastJs(WebView web) {
        return shadowOf(web).getLastEvaluatedJavascript();
    }

    private String videoStatuses() {
        // Statuses in the order the server logged them, e.g. [0, 1].
        return AppDriver.server().logs("api/ad/videolog").stream().map(l -> l.get("status")).toList().toString();
    }

    @Test
    public void rewardVideoUploadsItsStatusAndAnswersOne() throws Exception {
        assertEquals(Constant.getHeadWeb() + "reward", web.getUrl());
        assertTrue(Constant.getHeadWeb().startsWith(AppDriver.server().baseUrl()));
        js(() -> page.showMotivationalVideo("1"));
        until(driver, () -> videoStatuses().equals("[0, 1]"));
        assertEquals("[0, 1]", videoStatuses()); // play start, reward
        assertEquals(1, Constant.level);
        // The page gets no answer while the ad is still open; it comes only after the close view
        // is clicked.
        assertNull(lastJs(web));
        Dialog ad = ShadowDialog.getLatestDialog();
        // The ad shows as a dialog, and its close view is found by the tag wm_ad_close.
        ad.getWindow().getDecorView().findViewWithTag("wm_ad_close").performClick();
        driver.run(200);
        assertFalse(ad.isShowing());
        // The JavaScript callback follows the type passed in: type 1 answers through
        // handleGetWatchVideoAdResult, and type 2 below through handleGetOpenCratesAdResult.
        assertEquals("javascript:handleGetWatchVideoAdResult('1')", lastJs(web));
    }

    @Test
    public void noAdFillsAnswersZero() throws Exception {
        // 15 rewarded plays today: the server's level 4 filters both ad networks out.
        for (int i = 0; i < 15; i++) {
            // Posted straight to the server with the app's device header, so they count toward
            // today's plays without going through the app.
            new OkHttpClient().newCall(new Request.Builder().url(AppDriver.server().baseUrl() + "api/ad/videolog")
                    .header("h-device", Constant.getMSToken()).post(RequestBody.create(null, "{\"status\":1}")).build()).execute().close();
        }
        js(() -> page.showMotivationalVideo("2"));
        until(driver, () -> lastJs(web) != null);
        assertEquals("javascript:handleGetOpenCratesAdResult('0')", lastJs(web));
        assertEquals(4, Constant.level);
        // No new play was logged; only the 15 seeded records are there.
        assertEquals(15, AppDriver.server().logs("api/ad/videolog").size());
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing)); // loading dialog gone
    }

    @Test
    public void failedDeviceCheckShowsToast() throws Exception {
        // With the device check failing, the bridge call shows a toast and never answers the page.
        Constant.setAdDeviceCheck(false);
        js(() -> page.showMotivationalVideo("1"));
        until(driver, () -> AppDriver.toast() != null);
        assertEquals("今日广告已用完，请明日再来", AppDriver.toast());
        assertNull(lastJs(web));
    }

    @Test
    public void toAppPageSwitchesTabsAndPageReloadsWhenShownAgain() throws Exception {
        // Argument 1 selects tab 3, 3 selects tab 0, and an unknown value leaves the selection as
        // it was.
        js(() -> page.handleToAppPage("1"));
        until(driver, () -> tab(main, 3).isSelected());
        assertTrue(tab(main, 3).isSelected()); // 我的
        js(() -> page.handleToAppPage("3"));
        until(driver, () -> tab(main, 0).isSelected());
        assertTrue(tab(main, 0).isSelected()); // 首页
        js(() -> page.handleToAppPage("x"));
        driver.run(300);
        assertTrue(tab(main, 0).isSelected());
        // Switching away does not reload the page; coming back to tab 2 reloads it once.
        assertEquals(0, shadowOf(web).getReloadInvocations());
        tab(main, 2).performClick();
        driver.run(300);
        assertEquals(1, shadowOf(web).getReloadInvocations());
    }
}
