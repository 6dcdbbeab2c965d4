/*
 * Tests the settings screen against the local server. The first test goes in from the 我的 tab as a
 * logged-in user. It toggles the personalisation switch and checks that the change survives
 * reopening, opens each web link and the update check, and logs out. The second test calls
 * UpdateVersionUtils directly with the server's own version JSON, and with a copy that claims the
 * installed version, to show that only a newer version brings up the dialog.
 */
package com.bytedance.djxdemo.activity;

import static com.bytedance.djxdemo.fragment.MyFragmentTest.back;
import static com.bytedance.djxdemo.fragment.MyFragmentTest.openMyTab;
import static com.bytedance.djxdemo.fragment.MyFragmentTest.tap;
import static com.bytedance.djxdemo.fragment.MyFragmentTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.CompoundButton;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.AppUtils;
import com.bytedance.djxdemo.AppDriver;
import com.bytedance.djxdemo.MainActivity;
import com.bytedance.djxdemo.R;
import com.bytedance.djxdemo.http.API;
import com.bytedance.djxdemo.utils.Constant;
import com.bytedance.djxdemo.utils.UpdateVersionUtils;
import com.lzy.okgo.OkGo;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The settings screen, reached from the 我的 tab. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private final AppDriver d = new AppDriver();

    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Before
    public void reset() {
        AppDriver.server().reset();
    }

    /** Title of the update dialog on screen, or null. */
    private static String updateDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The latest dialog may be an old one already dismissed, so it counts only while it is
        // showing.
        return dialog != null && dialog.isShowing() ? String.valueOf(shadowOf(dialog).getTitle()) : null;
    }

    @Test
    public void settingsFromTheMyTab() {
        openMyTab(d, AppDriver.server().login("set-1", "小红"));
        d.top().findViewById(R.id.ll_setting).performClick();
        d.run(1000);
        CompoundButton gexinghua = d.top().findViewById(R.id.switch_gexinghua);
        // The switch starts off. It is clicked here and checked again below in a freshly started
        // SettingActivity, which shows that the choice was stored.
        assertFalse(gexinghua.isChecked());
        gexinghua.performClick();

        tap(d, "用户协议", 1000);
        // back(d) is expected to return the closed page's class name and URL, joined by a space.
        assertEquals("WebActivityTemple " + API.URL_USER, back(d));
        tap(d, "隐私政策", 1000);
        assertEquals("WebActivityTemple " + API.URL_PRIVICE, back(d));
        tap(d, "账号与安全", 1000);
        assertEquals("WebActivityTemple " + Constant.getHeadWeb() + "account", back(d));
        tap(d, "检查更新", 1500);
        assertEquals("发现新版本 1.1.0", updateDialog());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        tap(d, "返回", 500);
        assertTrue(d.top() instanceof MainActivity);
        d.start(new Intent(d.top(), SettingActivity.class), 500);
        assertTrue(((CompoundButton) d.top().findViewById(R.id.switch_gexinghua)).isChecked());

        tap(d, "退出登录", 500);
        tap(d, "确定", 1000); // 确定退出吗?
        // Logging out must clear the login flag and leave the h-token common header empty.
        assertFalse(Constant.isLogin());
        assertEquals("", OkGo.getInstance().getCommonHeaders().get("h-token"));
        assertTrue(d.top() instanceof MainActivity);
    }

    @Test
    public void updateOfferedOnlyForANewerVersion() throws Exception {
        d.start(new Intent(AppDriver.app(), SettingActivity.class), 300);
        String newest;
        try (InputStream in = new URL(AppDriver.server().baseUrl() + "api/version/info").openStream()) {
            // The version answer is fetched straight from the server. Its "data" field is a JSON
            // string holding the version fields.
            newest = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getString("data");
        }
        // Copies that data with version_code replaced by the installed app's code. For example, if
        // the server sends "version_code":7 and the app's code is 1, the copy holds
        // "version_code":1, which is the same version.
        String own = newest.replaceFirst("\"version_code\":\\d+", "\"version_code\":" + AppUtils.getAppVersionCode());
        // With the same version and false as the second argument, neither a dialog nor a toast
        // appears. With true, the 已是最新版本 toast is shown.
        UpdateVersionUtils.upateVersion(own, false);
        d.run(100);
        assertNull(updateDialog());
        assertNull(toast());
        UpdateVersionUtils.upateVersion(own, true);
        assertEquals("已是最新版本", toast());
        // The unchanged server data carries a newer code, so the dialog for 1.1.0 appears.
        UpdateVersionUtils.upateVersion(newest, false);
        d.run(100);
        assertEquals("发现新版本 1.1.0", updateDialog());
    }
}
