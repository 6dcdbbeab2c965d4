/*
 * Tests the home tab from app start against the local server: its two sub-tabs, banner and
 * interstitial ads, the lucky bag's progress and reward upload, the new-user gift and the daily
 * sign. Each test starts as a later open and, for the reward tests, logs in first. launch waits
 * until the home fragment has a view, and until() polls a condition while advancing the app in 100
 * ms steps. find() picks the last shown matching view, which is the one in the topmost dialog.
 * GoldManager holds the bag's level and records, which the tests check directly.
 */
package com.bytedance.djxdemo.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.bytedance.djxdemo.AppDriver;
import com.bytedance.djxdemo.MainActivity;
import com.bytedance.djxdemo.R;
import com.bytedance.djxdemo.utils.Constant;
import com.bytedance.djxdemo.utils.GoldManager;
import com.bytedance.sdk.demo.djx.mian.MyDramaDrawFragment;
import com.bytedance.sdk.djx.DJXDramaDetailActivity;
import com.windmill.sdk.banner.WMBannerView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import stubserver.SignDays;

/** The home tab, lucky bag, new-user gift and daily sign, from the app's start (splash, later open) against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private final AppDriver d = new AppDriver();

    @BeforeClass
    public static void server() {
        AppDriver.server();
    }

    @Before
    public void reset() {
        AppDriver.server().reset();
        // a later open: the earlier run agreed and passed the device check (the check's answer may
        // come after the home is built, which then reads the stored flag)
        Constant.setFirstOpen(false);
        Constant.setAdDeviceCheck(true);
    }

    private void login() {
        // The server issues the token. Storing it together with the login flag makes the home run
        // as a signed-in user, and the gift and sign tests need that. Without login, the home test
        // below sees no gift.
        Constant.setToken(AppDriver.server().login("o-home", "Ann"));
        Constant.setLogin(true);
    }

    private HomeFragment launch() {
        d.launch(500);
        // The splash comes first, so this polls for up to 60 s until MainActivity is on top and
        // the home fragment has its view.
        assertTrue(until(() -> d.top() instanceof MainActivity && home() != null && home().getView() != null, 60000));
        return home();
    }

    private HomeFragment home() {
        // Returns null while the home fragment is not yet added. The cast fails if the top
        // activity is not a FragmentActivity.
        for (Object f : ((FragmentActivity) d.top()).getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) return (HomeFragment) f;
        }
        return null;
    }

    private boolean until(BooleanSupplier done, long ms) {
        long end = System.currentTimeMillis() + ms;
        // The condition is checked before the deadline, so a condition that holds is never
        // reported as a timeout. After the deadline the method returns false instead of looping
        // further.
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            d.run(100);
        }
        return true;
    }

    /** The last shown view under root with the id (and text, if given): the topmost one. */
    private static View find(View root, int id, String text) {
        // A hidden root ends the search for its whole subtree.
        if (!root.isShown()) return null;
        View hit = root.getId() == id && (text == null || root instanceof TextView && text.contentEquals(((TextView) root).getText())) ? root : null;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = find(((ViewGroup) root).getChildAt(i), id, text);
            // Later matches overwrite earlier ones, so the last in traversal order wins, which is
            // the view drawn on top.
            if (v != null) hit = v;
        }
        return hit;
    }

    private View find(int id, String text) {
        return find(d.top().getWindow().getDecorView(), id, text);
    }

    private String screen() {
        return AppDriver.texts(d.top().getWindow().getDecorView());
    }

    @Test
    public void homeShowsBothSubTabsBannerAndInterstitialForNonVip() {
        HomeFragment home = launch();
        ViewPager vp = home.getView().findViewById(R.id.vp);
        // The tab labels come out as one line each with padding spaces. Removing those spaces
        // gives 推荐 and 追剧 joined by a newline.
        assertEquals("推荐\n追剧", AppDriver.texts(home.getView().findViewById(R.id.tl_3)).replace("  ", "").trim());
        // instantiateItem asks the pager's adapter for the fragment at each position.
        assertTrue(vp.getAdapter().instantiateItem(vp, 0) instanceof MyDramaDrawFragment);
        assertTrue(vp.getAdapter().instantiateItem(vp, 1) instanceof DramaHomeFragment);
        // Waits until the drama page shows 正在播放 and a dialog, the interstitial, has appeared.
        assertTrue(until(() -> screen().contains("正在播放") && ShadowDialog.getLatestDialog() != null, 5000));
        ViewGroup banner = home.getView().findViewById(R.id.banner_ad_container);
        assertTrue(banner.getChildAt(0) instanceof WMBannerView && ((ViewGroup) banner.getChildAt(0)).getChildCount() > 0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("插屏"));
        assertFalse(screen().contains("新人7天签到礼"));
    }

    @Test
    public void vipGetsNoBannerNorInterstitial() {
        Constant.setVip(true);
        HomeFragment home = launch();
        d.run(1500);
        // For a VIP, the banner container stays empty and no dialog appears at all.
        assertEquals(0, ((ViewGroup) home.getView().findViewById(R.id.banner_ad_container)).getChildCount());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void luckyBagFillsPausesOnFollowTabRecordsUploadsAndFollows() {
        login();
        HomeFragment home = launch();
        // Waits for the lucky bag's progress bar before dealing with the dialogs.
        assertTrue(until(() -> find(home.getView(), R.id.progressBar, null) != null, 3000));
        // a shown DialogPlus keeps others away: close the gift, then the sign dialog
        assertTrue(until(() -> find(R.id.imgClose, null) != null, 3000));
        find(R.id.imgClose, null).performClick();
        assertTrue(until(() -> find(R.id.tv_sign, null) != null, 3000));
        find(R.id.imgClose, null).performClick();
        ProgressBar bar = (ProgressBar) find(home.getView(), R.id.progressBar, null);
        // The first level fills at 5.
        assertEquals(5, bar.getMax());
        ViewPager vp = home.getView().findViewById(R.id.vp);
        // On the 追剧 page the bag must pause, and 2.2 s later the progress is unchanged.
        vp.setCurrentItem(1);
        int paused = bar.getProgress();
        assertTrue(paused < 5);
        d.run(2200);
        assertEquals(paused, bar.getProgress());
        vp.setCurrentItem(0);
        // Back on 推荐, the bag fills to 5 and offers btnGet.
        assertTrue(until(() -> find(home.getView(), R.id.btnGet, null) != null, 8000));
        assertEquals(5, bar.getProgress());
        find(home.getView(), R.id.btnGet, null).performClick();
        d.run(200);
        assertTrue(screen().contains("获得50金币"));
        // The first click opens the reward dialog showing 50 coins. Its 领取 button is the topmost
        // match, and clicking it claims the reward.
        find(R.id.btnGet, "领取").performClick();
        assertTrue(until(() -> !AppDriver.server().logs("api/reward/tvpoint").isEmpty(), 3000));
        // The first upload's first record must carry id 1 and a gold change of 50.
        JSONObject record = AppDriver.server().logs("api/reward/tvpoint").get(0).getJSONArray("list").getJSONObject(0);
        assertEquals(1, record.getIntValue("id"));
        assertEquals(50, record.getIntValue("goldChange"));
        // After the upload, local records are cleared, the total is back to 0 and the level moves
        // to 2, which brings a new bar with a max of 30.
        assertTrue(until(() -> GoldManager.getGoldRecords().isEmpty() && GoldManager.getTotalGold() == 0
                && GoldManager.getCurrentNum() == 2, 3000));
        ProgressBar next = (ProgressBar) find(home.getView(), R.id.progressBar, null);
        assertTrue(next != bar && next.getMax() == 30);
        // the same bag on a drama detail screen
        View watch = null;
        for (View v : home.getView().getTouchables()) {
            // The last touchable whose text is 看全集 is the one clicked.
            if (v instanceof TextView && "看全集".contentEquals(((TextView) v).getText())) watch = v;
        }
        watch.performClick();
        assertTrue(until(() -> d.top() instanceof DJXDramaDetailActivity && find(R.id.progressBar, null) != null, 3000));
        ProgressBar detailBar = (ProgressBar) find(R.id.progressBar, null);
        assertEquals(60, detailBar.getMax());
        // leaving the detail screen stops its bag
        d.top().finish();
        d.run(1200);
        // The value is read 1.2 s after leaving and must not change over the next 2.2 s.
        int left = detailBar.getProgress();
        d.run(2200);
        assertEquals(left, detailBar.getProgress());
    }

    @Test
    public void newUserClaimsTodaysGift() {
        login();
        launch();
        assertTrue(until(() -> screen().contains("新人7天签到礼"), 3000));
        // The gift dialog lists the days with their rewards: day 1 gives 1000, day 2 gives 300 and
        // day 7 gives 1000.
        assertTrue(screen().contains("1000\n  第2天\n  300") && screen().contains("第7天\n  1000"));
        // The day-1 claimed background appears only after the claim.
        assertNull(find(R.id.rlHasGetBg1, null));
        find(R.id.btnGet, "领取").performClick();
        assertTrue(until(() -> screen().contains("获得1000金币"), 3000));
        assertNotNull(find(R.id.rlHasGetBg1, null));
        assertNotNull(find(R.id.btnGet, "已领取"));
    }

    @Test
    public void dailySignAfterTheGiftShowsCoinsAndTomorrow() {
        login();
        launch();
        assertTrue(until(() -> find(R.id.imgClose, null) != null, 3000));
        find(R.id.imgClose, null).performClick();
        // With the gift closed, the sign dialog offers 10 coins for today.
        assertTrue(until(() -> find(R.id.tv_sign, "立即签到+10金币") != null, 3000));
        find(R.id.tv_sign, null).performClick();
        assertTrue(until(() -> screen().contains("签到获得10金币"), 3000));
        assertTrue(screen().contains("明日签到+20"));
        assertNotNull(find(R.id.imgDay1, null));
    }

    @Test
    public void signOnADayWithoutItsOwnMarkAndOnTheCyclesLastDay() {
        login();
        // SignDays.streak sets up the server's sign record for this token before the app starts.
        SignDays.streak(AppDriver.server(), Constant.getToken(), 7);
        launch();
        Activity first = d.top();
        // Two rounds: a 7-day streak at first launch, then a 29-day streak and a relaunch of
        // MainActivity. Each round closes the gift and signs. The final screen comes from the
        // day-30 sign: 500 coins and 10 for tomorrow, with the day-30 mark shown.
        for (int days : new int[]{7, 29}) {
            if (days == 29) {
                SignDays.streak(AppDriver.server(), Constant.getToken(), 29);
                d.start(new Intent(first, MainActivity.class), 0);
            }
            assertTrue(until(() -> find(R.id.imgClose, null) != null, 3000));
            find(R.id.imgClose, null).performClick();
            assertTrue(until(() -> find(R.id.tv_sign, null) != null, 3000));
            find(R.id.tv_sign, null).performClick();
            assertTrue(until(() -> screen().contains("签到获得"), 3000));
        }
        assertTrue(screen().contains("签到获得500金币") && screen().contains("明日签到+10"));
        assertNotNull(find(R.id.imgDay30, null));
    }

    @Test
    public void claimedGiftMovesOnAtOnceAndSignedDayShowsNoDialog() {
        login();
        launch();
        assertTrue(until(() -> find(R.id.btnGet, "领取") != null, 3000));
        find(R.id.btnGet, "领取").performClick();
        assertTrue(until(() -> screen().contains("获得1000金币"), 3000));
        Activity first = d.top();
        // After the gift has been claimed, the relaunch must go straight to the sign dialog
        // without the gift.
        d.start(new Intent(first, MainActivity.class), 0);
        assertTrue(until(() -> find(R.id.tv_sign, null) != null, 5000));
        assertFalse(screen().contains("新人7天签到礼"));
        find(R.id.tv_sign, null).performClick();
        assertTrue(until(() -> screen().contains("签到获得"), 3000));
        // A third launch on the same day, after signing, must show neither dialog.
        d.start(new Intent(first, MainActivity.class), 2000);
        assertNull(find(R.id.tv_sign, null));
        assertNull(find(R.id.btnGet, "领取"));
    }

    @Test
    public void newDayClearsGoldRecordsAndRestartsLevels() {
        GoldManager.setIsInit(true);
        GoldManager.setCurrentNum(3);
        GoldManager.addGoldRecord(3, 100);
        // The record just added is from today, while time 0 and exactly 24 h ago (86400000 ms)
        // count as new days.
        assertFalse(GoldManager.isNewDay(GoldManager.getRecordLastTime()));
        assertTrue(GoldManager.isNewDay(0));
        long yesterday = System.currentTimeMillis() - 86400000L;
        assertTrue(GoldManager.isNewDay(yesterday));
        GoldManager.setRecordLastTime(yesterday);
        String[] got = new String[1];
        // With the last record time set to yesterday, getRewardConfig clears the records and the
        // total before returning, as the asserts show. The callback then delivers a config whose
        // num is back at level 1.
        GoldManager.getRewardConfig(data -> got[0] = data);
        assertTrue(GoldManager.getGoldRecords().isEmpty());
        assertEquals(0, GoldManager.getTotalGold());
        assertTrue(until(() -> got[0] != null, 3000));
        assertEquals(1, JSONObject.parseObject(got[0]).getIntValue("num"));
    }
}
