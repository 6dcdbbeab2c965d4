/*
 * Drives the login web screen's JavaScript bridge the way its page would, under Robolectric,
 * against the test server from AppDriver. Each test starts from openLoginPage, which logs a user
 * in on the server, opens the 我的 tab and keeps the resulting activity, its WebView and the bridge
 * object. The tests then call bridge methods and check four things: the JavaScript the app sends
 * back through lastJs, the static login state in Constant, the OkGo h-token header and the
 * activity stack. ReleaseConfig.isShowNovel is static and shared with other tests, so the test
 * that changes it sets it back.
 */
package com.bytedance.djxdemo.webview;

import static com.bytedance.djxdemo.webview.MakeMoneyTest.js;
import static com.bytedance.djxdemo.webview.MakeMoneyTest.lastJs;
import static com.bytedance.djxdemo.webview.MakeMoneyTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.bytedance.djxdemo.AppDriver;
import com.bytedance.djxdemo.MainActivity;
import com.bytedance.djxdemo.R;
import com.bytedance.djxdemo.config.ReleaseConfig;
import com.bytedance.djxdemo.login.viewmodel.LoginViewModel;
import com.bytedance.djxdemo.utils.Constant;
import com.lzy.okgo.OkGo;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.function.Supplier;

/** The web screen's bridge, called as the login page calls it. */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {
    private final AppDriver driver = new AppDriver();
    private Activity screen;
    private WebView web;
    private WebJsUtils.AndroidInterface page;
    private String token;

    /**
     * Touches the server once per class so it is running before any openLoginPage reset.
     */
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Before
    public void openLoginPage() {
        // Resetting first gives every test an empty server, and the token issued for openid-1 is
        // what the page later hands to the app.
        AppDriver.server().reset();
        token = AppDriver.server().login("openid-1", "小明");
        // These are set before launch so the launched app starts with them instead of whatever an
        // earlier test left.
        Constant.setFirstOpen(false);
        Constant.setVip(true);
        MakeMoneyTest.tab(driver.launch(2500), 3).performClick(); // 我的, logged out: the login page
        // Gives the web screen time to open before the top activity is taken as the login page.
        driver.run(500);
        screen = driver.top();
        web = MakeMoneyTest.webView(screen.getWindow().getDecorView());
        page = MakeMoneyTest.bridge(web);
    }

    /**
     * This is the common header every OkGo request carries; tests compare it with the token to
     * show later requests are signed in, and expect an empty string after logout.
     */
    private String header() {
        return OkGo.getInstance().getCommonHeaders().get("h-token");
    }

    @Test
    public void tokenFromPageLogsInAndReturnsToMain() throws Exception {
        // Confirms setup landed on the login page, whose address is Constant.getHeadWeb() followed
        // by login.
        assertEquals(Constant.getHeadWeb() + "login", web.getUrl());
        js(() -> page.handleSendTokenToApp(token));
        // Half a second lets the login finish and the web screen close itself, leaving
        // MainActivity on top.
        driver.run(500);
        assertTrue(screen.isDestroyed());
        assertTrue(driver.top() instanceof MainActivity);
        assertTrue(Constant.isLogin());
        assertEquals(token, Constant.getToken());
        assertEquals(token, header());
        assertNotNull(AppDriver.app().getSharedPreferences("djx_sdk", Context.MODE_PRIVATE).getString("uid", null)); // drama SDK login
    }

    @Test
    public void testTokenThenDailySignTellsThePage() throws Exception {
        js(() -> page.handleTestToken(token));
        // The header is checked right after the call, with no driver run in between.
        assertEquals(token, header());
        js(() -> page.handleOpenDailySignInDialog());
        // until keeps running the driver until the sign-in dialog's view exists; the dialog opens
        // over the same web screen, not a new activity.
        until(driver, () -> screen.findViewById(R.id.tv_sign) != null);
        assertEquals(screen, driver.top());
        screen.findViewById(R.id.tv_sign).performClick();
        until(driver, () -> lastJs(web) != null);
        // The sign tap is reported back by calling the page's handleDailySignIned function.
        assertEquals("javascript:handleDailySignIned()", lastJs(web));
        assertTrue(AppDriver.texts(screen.findViewById(R.id.tv_sign_sum)).contains("签到获得10金币"));
    }

    @Test
    public void headersReadModuleAndCanceledAccount() throws Exception {
        js(() -> page.handleTestToken(token));
        js(() -> page.handleSetRequestHeadersInfo());
        driver.run(100);
        // The header info reaches the page as one single-quoted JSON string, the same one
        // Constant.getWebUrlParams() returns, and it now holds the test token under h-token.
        assertEquals("javascript:handleGetRequestHeadersInfo('" + Constant.getWebUrlParams() + "')", lastJs(web));
        assertEquals(token, JSON.parseObject(Constant.getWebUrlParams()).getString("h-token"));
        // Both values are tried to show that the reply follows the flag: false gives
        // handleGetShowReadModule(0) and true gives handleGetShowReadModule(1).
        for (boolean novel : new boolean[]{false, true}) {
            ReleaseConfig.isShowNovel = novel;
            js(() -> page.handleSetShowReadModule());
            driver.run(100);
            assertEquals("javascript:handleGetShowReadModule(" + (novel ? 1 : 0) + ")", lastJs(web));
        }
        // Restored before going on because the flag is static and read by other tests.
        ReleaseConfig.isShowNovel = false;
        js(() -> page.handleCanceledAccount());
        driver.run(1000);
        assertTrue(screen.isDestroyed());
        assertTrue(driver.top() instanceof MainActivity);
        // After cancelling, the token and header are empty strings rather than null, since isEmpty
        // is called on them.
        assertTrue(!Constant.isLogin() && Constant.getToken().isEmpty() && header().isEmpty());
        // The old main screen's lucky bag fills on without its screen: it must not crash the app.
        String config = new String(getClass().getResourceAsStream("/server-config.json").readAllBytes(), StandardCharsets.UTF_8);
        // Runs one second longer than the first tv_levels entry's second value, read from the test
        // resource; a value of 30 means 31000 ms. The test passes by not throwing.
        driver.run(1000 + 1000 * JSON.parseObject(config).getJSONArray("tv_levels").getJSONObject(0).getIntValue("second"));
    }

    @Test
    public void wechatNotInstalledThenWechatAnswerEntersLoginChain() throws Exception {
        // Both calls take the not-installed path here, so two toasts appear and the latest carries
        // the install prompt.
        js(() -> page.handleLoginWithWechat("{\"share_code\":\"ab\",\"source\":\"h5\"}"));
        js(() -> page.handleBindWechat("{\"share_code\":\"ab\"}"));
        driver.run(200);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("请先安装微信", AppDriver.toast());
        // WeChat answers a sign-in: its SDK starts our WXEntryActivity with the code.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wx-code-1";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = screen.getPackageName();
        args.targetClassName = screen.getPackageName() + ".wxapi.WXEntryActivity";
        args.bundle = bundle;
        // The wrapper reports WeChat's package name, so the SDK sends the reply as coming from
        // WeChat.
        Context wechat = new ContextWrapper(AppDriver.app()) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        };
        assertTrue(MMessageActV2.send(wechat, args));
        // The code goes on to WeChat's own API (api.weixin.qq.com), unreachable on a closed network.
        Supplier<String> asked = () -> ShadowLog.getLogsForTag("Test").stream().map(l -> l.msg)
                .filter(m -> m.startsWith("获取Token 失败") || m.startsWith("getAccessToken")).findFirst().orElse("");
        // asked scans Test-tag log messages for the token request's failure or success line and
        // gives an empty string until either appears.
        until(driver, () -> !asked.get().isEmpty());
        // The found message doubles as the failure text; it must either name the WeChat API host
        // or be a getAccessToken line.
        assertTrue(asked.get(), asked.get().contains("api.weixin.qq.com") || asked.get().startsWith("getAccessToken"));
        assertEquals(screen, driver.top()); // WXEntryActivity closed
    }

    @Test
    public void closedPageStopsListeningForWechatAnswers() throws Exception {
        // Reads the screen's private webJsUtils field to get the bridge object that EventBus holds
        // while the page is open.
        Field utils = WebActivityTemple.class.getDeclaredField("webJsUtils");
        utils.setAccessible(true);
        Object bridge = utils.get(screen);
        assertTrue(EventBus.getDefault().isRegistered(bridge));
        js(() -> page.handleReturnApp());
        driver.run(300);
        assertTrue(screen.isDestroyed());
        // After handleReturnApp closes the screen, that same object is no longer registered.
        assertFalse(EventBus.getDefault().isRegistered(bridge));
    }

    @Test
    public void aliPayResultLoginFailTipAndReturn() throws Exception {
        // This is a minimal order string; the test checks only that a result comes back to the
        // page, not that payment succeeds.
        js(() -> page.handlePayWithAli("app_id=1&biz_content=%7B%7D&method=alipay.trade.app.pay"));
        until(driver, () -> lastJs(web) != null);
        String js = lastJs(web);
        assertTrue(js, js.startsWith("javascript:handleGetAliPayInfo('{"));
        // The JSON is cut from the first '{' to the last '}' of the call, and its resultStatus
        // must differ from 9000.
        assertNotEquals("9000", JSON.parseObject(js.substring(js.indexOf('{'), js.lastIndexOf('}') + 1)).getString("resultStatus"));
        // A login the server refuses (no WeChat account in it) shows the tip dialog.
        Field utils = WebActivityTemple.class.getDeclaredField("webJsUtils");
        utils.setAccessible(true);
        // The view model is private in WebJsUtils, so it is reached through two reflected fields;
        // an empty JSON object is the login the server refuses.
        Field model = WebJsUtils.class.getDeclaredField("loginViewModel");
        model.setAccessible(true);
        ((LoginViewModel) model.get(utils.get(screen))).requestLogin("{}");
        until(driver, () -> screen.findViewById(R.id.tv_tip) != null);
        assertEquals("登录信息不完整", AppDriver.texts(screen.findViewById(R.id.tv_tip)).trim());
        // ll_next dismisses the tip dialog, after which the tip text view is gone.
        screen.findViewById(R.id.ll_next).performClick();
        driver.run(500);
        assertNull(screen.findViewById(R.id.tv_tip));
        js(() -> page.handleReturnApp());
        driver.run(300);
        assertTrue(driver.top() instanceof MainActivity);
    }
}
