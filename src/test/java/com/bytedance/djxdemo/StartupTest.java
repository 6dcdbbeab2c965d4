/*
 * Drives the app's start-up end to end under Robolectric against the local server: the first-open
 * agreement splash, refusing it, the agreement links, the splash ad on later opens, bad or empty
 * init data, and the main screen's tabs and back-to-exit. Each test first resets the server and
 * clears the SDK start flag, because both are static and would otherwise carry one test's state
 * into the next. Tests that need a later open set the stored flags through Constant before
 * launching, because the splash chooses between the agreement and the ad from them.
 */
package com.bytedance.djxdemo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.bytedance.djxdemo.config.ReleaseConfig;
import com.bytedance.djxdemo.config.TobitConfig;
import com.bytedance.djxdemo.fragment.HomeFragment;
import com.bytedance.djxdemo.fragment.MyFragment;
import com.bytedance.djxdemo.fragment.TheatreFragment;
import com.bytedance.djxdemo.http.API;
import com.bytedance.djxdemo.main.MoreFragment;
import com.bytedance.djxdemo.utils.Constant;
import com.bytedance.djxdemo.webview.WebActivityTemple;
import com.bytedance.djxdemo.webview.WebFragmentTemple;
import com.bytedance.sdk.demo.base.DemoConst;
import com.bytedance.sdk.demo.base.bus.BaseApplication;
import com.bytedance.sdk.demo.novel.main.MyStoryHomeFragment;
import com.lzy.okgo.OkGo;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets its own driver.
     */
    private final AppDriver driver = new AppDriver();

    @BeforeClass
    public static void startServer() {
        // Called only for its side effect, so the shared server exists before any test or reset
        // uses it.
        AppDriver.server();
    }

    @Before
    public void reset() {
        AppDriver.server().reset();
        // The start flag lives in a singleton, so it is cleared here; otherwise isStartSuccess
        // would still be true from an earlier test.
        DemoConst.INSTANCE.setStartSuccess(false);
    }

    private static void click(Activity a, int id) {
        // performClick returns false when no click listener ran, so this fails on a view that
        // ignores clicks. A missing id fails with a NullPointerException instead.
        assertTrue(a.findViewById(id).performClick());
    }

    @Test
    public void firstStartShowsAgreementAndAgreeingStartsEverythingThenMain() {
        // A fixed ANDROID_ID lets the test check later that OkGo's common device header carries
        // exactly this value.
        Settings.Secure.putString(AppDriver.app().getContentResolver(), Settings.Secure.ANDROID_ID, "android-id-1");
        // The argument is the settle time in milliseconds, the same value AppStart reads from
        // settle.ms.
        Activity splash = driver.launch(1500);
        String base = AppDriver.server().baseUrl();
        assertTrue(splash instanceof SplashActivity);
        assertTrue(driver.screen(), driver.screen().contains("用户协议与隐私政策"));
        // These values all derive from the server's base URL or from stub ids, which shows that
        // the app's pages and SDK ids come from the local setup.
        assertEquals(base + "h5/", Constant.getHeadWeb());
        assertEquals(base + "h5/user.html", API.URL_USER);
        assertEquals(base + "h5/privice.html", API.URL_PRIVICE);
        assertEquals("stub-windmill-app", TobitConfig.appId);
        assertEquals("stub-splash-placement", TobitConfig.splashId);
        assertEquals("wx-stub-app-id", Constant.WECHAT_APP_ID);

        click(splash, R.id.tv_agreement);
        // Agreeing shows a loading dialog at once. It is kept so the test can check that it is
        // gone once start-up has finished.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // 1.5 s gives SDK start-up and the switch to MainActivity time to complete.
        driver.run(1500);
        assertTrue(driver.top() instanceof MainActivity);
        assertTrue(splash.isFinishing());
        assertFalse(loading.isShowing());
        assertFalse(Constant.isFirstOpen());
        assertTrue(Constant.isAdDeviceCheck());
        assertTrue(DemoConst.INSTANCE.isStartSuccess());
        assertEquals("android-id-1", OkGo.getInstance().getCommonHeaders().get(Constant.HEAD_DEVICE));
        // The app's own record of the top activity must match what the driver sees.
        assertSame(driver.top(), BaseApplication.Companion.getTopActivity());
        // Index 0 of the fragment list is taken to be the home tab.
        Fragment home = ((MainActivity) driver.top()).getSupportFragmentManager().getFragments().get(0);
        assertTrue(home instanceof HomeFragment && home.isVisible());
    }

    @Test
    public void refusingClosesTheSplashAndAsksAgainNextTime() {
        Activity splash = driver.launch(1500);
        click(splash, R.id.tv_refuse);
        driver.run(300);
        // Refusing leaves no activity at all, while the first-open flag stays true, so the next
        // start asks again.
        assertNull(driver.top());
        assertTrue(Constant.isFirstOpen());
        assertFalse(DemoConst.INSTANCE.isStartSuccess());
    }

    @Test
    public void agreementLinksOpenTheServersPages() {
        String base = AppDriver.server().baseUrl();
        Activity splash = driver.launch(1500);
        int[] links = {R.id.tv_yonghu, R.id.tv_yinsi};
        String[] urls = {base + "h5/user.html", base + "h5/privice.html"};
        // Both links are tried in turn. Each opens WebActivityTemple, and its WebView is the first
        // child of web_container. Finishing it must bring the same splash back on top, so the
        // second link is tapped on that splash.
        for (int i = 0; i < 2; i++) {
            click(splash, links[i]);
            driver.run(300);
            Activity web = driver.top();
            assertTrue(web instanceof WebActivityTemple);
            WebView view = (WebView) ((ViewGroup) web.findViewById(R.id.web_container)).getChildAt(0);
            assertEquals(urls[i], shadowOf(view).getLastLoadedUrl());
            web.finish();
            driver.run(300);
            assertSame(splash, driver.top());
        }
    }

    private static long splashAds() {
        // Counts ad log posts whose source is "open", the splash ad. The test expects one post per
        // splash ad shown.
        return AppDriver.server().logs("api/ad/log").stream().filter(l -> "open".equals(l.getString("source"))).count();
    }

    @Test
    public void laterStartShowsSplashAdUnlessVip() {
        // Acts as a later open, after the user agreed and passed the device check. The splash then
        // skips the agreement and shows an ad.
        Constant.setFirstOpen(false);
        Constant.setAdDeviceCheck(true);
        Activity splash = driver.launch(1200);
        assertSame(splash, driver.top());
        assertFalse(driver.screen().contains("用户协议"));
        // The ad's close view is found by its tag, so a null result means no splash ad was shown.
        View skip = splash.getWindow().getDecorView().findViewWithTag("wm_ad_close");
        assertNotNull("splash ad shown", skip);
        skip.performClick();
        driver.run(800);
        assertTrue(driver.top() instanceof MainActivity);
        assertEquals(1, splashAds());

        Constant.setVip(true);
        // A second launch as a VIP must reach MainActivity with the count still at 1, so no new
        // splash ad was logged.
        AppDriver vip = new AppDriver();
        vip.launch(1500);
        assertTrue(vip.top() instanceof MainActivity);
        assertEquals(1, splashAds());
    }

    @Test
    public void initDataThatCannotBeParsedIsLoggedAndStartGoesOn() {
        AppDriver.server().initData("not json");
        Activity splash = driver.launch(1500);
        assertSame(splash, driver.top());
        assertTrue(driver.screen(), driver.screen().contains("用户协议与隐私政策"));
        // A parse failure must be logged under tag "Test", with a message naming test/info and
        // with the exception attached, while start-up still reaches the agreement.
        assertTrue(ShadowLog.getLogsForTag("Test").stream().anyMatch(l -> l.msg.contains("test/info") && l.throwable != null));
        click(splash, R.id.tv_agreement);
        driver.run(1500);
        assertTrue(driver.top() instanceof MainActivity);
    }

    @Test
    public void emptyInitDataStillStarts() {
        Constant.setFirstOpen(false);
        // An empty body must not stop a later open from reaching MainActivity.
        AppDriver.server().initData("");
        driver.launch(1500);
        assertTrue(driver.screen(), driver.top() instanceof MainActivity);
    }

    private static Class<?> shownTab(MainActivity main) {
        List<Fragment> shown = main.getSupportFragmentManager().getFragments();
        // Drops hidden fragments and those outside frame_content. Exactly one must remain, so a
        // tab switch that leaves two tabs shown fails here.
        shown.removeIf(f -> f.isHidden() || f.getId() != R.id.frame_content);
        assertEquals(1, shown.size());
        return shown.get(0).getClass();
    }

    @Test
    public void novelTabOnlyWhenShown() {
        // isShowNovel is static, so the finally block restores it and later tests see the default
        // tab row.
        ReleaseConfig.isShowNovel = true;
        try {
            Constant.setFirstOpen(false);
            MainActivity main = (MainActivity) driver.launch(1500);
            ViewGroup tabs = main.findViewById(R.id.tabs);
            // Whitespace is removed so the tab labels compare as one string. With novels shown, 小说
            // is the fourth tab (index 3).
            assertEquals("首页剧场赚钱小说我的更多", AppDriver.texts(tabs).replaceAll("\\s", ""));
            tabs.getChildAt(3).performClick();
            driver.run(300);
            assertSame(MyStoryHomeFragment.class, shownTab(main));
        } finally {
            ReleaseConfig.isShowNovel = false;
        }
    }

    @Test
    public void tabsSwitchAndBackTwiceExits() {
        Constant.setFirstOpen(false);
        MainActivity main = (MainActivity) driver.launch(1500);
        ViewGroup tabs = main.findViewById(R.id.tabs);
        assertEquals("首页剧场赚钱我的更多", AppDriver.texts(tabs).replaceAll("\\s", ""));
        Class<?>[] pages = {TheatreFragment.class, WebFragmentTemple.class, MoreFragment.class, MyFragment.class, HomeFragment.class};
        // Clicking tab index[i] must show pages[i]. The order 1, 2, 4, 3, 0 visits every tab and
        // ends back on home. For example, index 2 (赚钱) is expected to show WebFragmentTemple.
        int[] index = {1, 2, 4, 3, 0};
        for (int i = 0; i < pages.length; i++) {
            tabs.getChildAt(index[i]).performClick();
            driver.run(200);
            if (driver.top() != main) driver.top().finish(); // 我的 while logged out opens the login page
            driver.run(200);
            assertSame(pages[i], shownTab(main));
        }

        // The first back press only shows a toast and leaves the activity open.
        main.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        SecurityManager old = System.getSecurityManager();
        // The second back press calls System.exit. This manager turns that call into a
        // SecurityException the test can catch. Its checkPermission is empty so that installing it
        // and running the other code are not blocked. The finally block restores the old manager
        // so the JVM can exit normally later.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.onBackPressed();
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(old);
        }
        // The activity was finished before the exit call was reached.
        assertTrue(main.isFinishing());
    }
}
