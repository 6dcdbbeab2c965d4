/*
 * Robolectric tests of session handling: how a rejected token or a code 1000 answer clears the
 * login and opens the H5 login page, how LoginViewModel.requestLogin reports its answers, and how
 * gold records travel to the stub server. The tests reach the app through Constant's static state,
 * OkGo's common headers and the DialogCallBack and OkGoUtils entry points, with the server reset
 * before each test. The code 1000 tests call convertResponse directly on a canned okhttp3 response
 * built by answer, so no network is involved, and check the started activity with
 * assertLoginOpened.
 */
package com.bytedance.djxdemo.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bytedance.djxdemo.AppDriver;
import com.bytedance.djxdemo.R;
import com.bytedance.djxdemo.bean.UserInfoBean;
import com.bytedance.djxdemo.login.viewmodel.LoginViewModel;
import com.bytedance.djxdemo.utils.Constant;
import com.bytedance.djxdemo.utils.GoldManager;
import com.bytedance.djxdemo.utils.OkGoUtils;
import com.bytedance.djxdemo.webview.WebActivityTemple;
import com.bytedance.djxdemo.webview.WebJsUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.ResponseBody;

/** Session expiry, LoginViewModel.requestLogin and the AES / token rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class SessionAndLoginTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Before
    public void reset() {
        AppDriver.server().reset();
    }

    /** A token the server forgot: home's gift request gets 401; a new H5 login's token then reaches the server. */
    @Test
    public void expiredSessionOpensLoginAndNewTokenIsSent() {
        Constant.setFirstOpen(false);
        Constant.setLogin(true);
        Constant.setToken("forgotten");
        // Cleared first, so the assertion below proves the app filled it from the server's
        // init/config reply.
        Constant.WECHAT_APP_ID = "";
        AppDriver driver = new AppDriver();
        // Eight seconds lets the gift request fail with 401 and the login page open.
        Activity login = driver.launch(8000);
        assertEquals("wx-stub-app-id", Constant.WECHAT_APP_ID); // init/config's AES key, read by the app
        assertTrue(login instanceof WebActivityTemple);
        // The page's WebView is the first child of web_container.
        WebView web = (WebView) ((ViewGroup) login.findViewById(R.id.web_container)).getChildAt(0);
        assertEquals(AppDriver.server().baseUrl() + "h5/login", shadowOf(web).getLastLoadedUrl());
        // The 401 cleared both the login flag and the token, and it showed the expiry toast.
        assertFalse(Constant.isLogin());
        assertEquals("", Constant.getToken());
        assertEquals("登录已失效，请重新登录", toast());

        String token = AppDriver.server().login("wx-ming", "小明");
        ((WebJsUtils.AndroidInterface) shadowOf(web).getJavascriptInterface("android")).handleSendTokenToApp(token);
        // After the bridge hands over the token, 1.5 s lets the app store it and put it in OkGo's
        // h-token common header.
        driver.run(1500);
        assertEquals(token, OkGo.getInstance().getCommonHeaders().get("h-token"));
        ViewGroup tabs = driver.top().findViewById(R.id.tabs);
        // The tab is found by its text, not by its index.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (AppDriver.texts(tabs.getChildAt(i)).contains("我的")) tabs.getChildAt(i).performClick();
        }
        driver.run(2000);
        assertTrue(AppDriver.texts(driver.top().getWindow().getDecorView()).contains("小明"));
    }

    /** 1000 logs out for a LzyListResponse callback or a body the typed parse can't read; a 2000 keeps the session. */
    @Test
    public void code1000LogsOut() throws Throwable {
        Robolectric.buildActivity(Activity.class).setup();
        // Points the H5 base at the stub server so that assertLoginOpened can predict the login
        // URL.
        Constant.setHeadWeb(AppDriver.server().baseUrl() + "h5/");
        // One body is used for two callback types: the list response, and a typed UserInfoBean
        // parse that can't read "x" as the bean.
        String expired = "{\"code\":1000,\"msg\":\"请重新登录\",\"data\":\"x\"}";

        // The flag is set again before each callback, so each case shows its own logout.
        Constant.setLogin(true);
        new DialogCallBack<LzyListResponse<String>>(false) {
            public void onSuccess(Response<LzyListResponse<String>> r) { }
        }.convertResponse(answer(expired));
        assertLoginOpened();

        Constant.setLogin(true);
        new DialogCallBack<LzyResponse<UserInfoBean>>(false) {
            public void onSuccess(Response<LzyResponse<UserInfoBean>> r) { }
        }.convertResponse(answer(expired));
        assertLoginOpened();

        Constant.setLogin(true);
        new DialogCallBack<LzyListResponse<String>>(false) {
            public void onSuccess(Response<LzyListResponse<String>> r) { }
        }.convertResponse(answer("{\"code\":2000,\"msg\":\"success\",\"data\":\"x\"}"));
        assertTrue(Constant.isLogin());
        // getNextStartedActivity takes intents off the queue, and the earlier starts were already
        // taken by assertLoginOpened, so null means the 2000 answer started nothing.
        assertNull(shadowOf(AppDriver.app()).getNextStartedActivity());
    }

    /** 1000 also logs out when the typed LzyResponse parse succeeds. */
    @Test
    public void code1000InParsedLzyResponseLogsOut() throws Throwable {
        Robolectric.buildActivity(Activity.class).setup();
        Constant.setHeadWeb(AppDriver.server().baseUrl() + "h5/");
        Constant.setLogin(true);
        new DialogCallBack<LzyResponse<String>>(false) {
            public void onSuccess(Response<LzyResponse<String>> r) { }
        }.convertResponse(answer("{\"code\":1000,\"msg\":\"请重新登录\",\"data\":\"x\"}"));
        assertLoginOpened();
    }

    /** A post that gets no answer (nothing listens there) reaches the caller's onError. */
    @Test
    public void postWithoutAnswerCallsOnError() {
        // Starts as "none", so the null assertion tells onError called with a null message apart
        // from onError never being called.
        String[] error = {"none"};
        // Nothing listens on port 1 of localhost, so the request gets no answer.
        OkGoUtils.post("http://127.0.0.1:1/api/reward/signin", null, new OkGoUtils.PostRequest() {
            public void onSuccess(String response) { }
            public void onError(String msg) { error[0] = msg; }
        });
        new AppDriver().run(1500);
        assertNull(error[0]);
    }

    /** 2000 + token -> loginResult; another code -> loginFail; 4050 (a 4th account on the device) -> exit flag, exit. */
    @Test
    @SuppressWarnings("removal")
    public void requestLoginAnswers() {
        AppDriver driver = new AppDriver();
        LoginViewModel vm = new LoginViewModel();
        // account builds a body with both openid and vol_id; the second request leaves out openid
        // and gets the incomplete-info answer.
        vm.requestLogin(account("wx-1"));
        driver.run(1500);
        assertNotNull(vm.getLoginResult().getValue());
        vm.requestLogin("{\"vol_id\":\"phone-1\"}");
        driver.run(1500);
        assertEquals("登录信息不完整", vm.getLoginFail().getValue());

        // wx-2 and wx-3 bring the device to three accounts, so wx-4 below is the fourth and gets
        // 4050.
        vm.requestLogin(account("wx-2"));
        vm.requestLogin(account("wx-3"));
        driver.run(1500);
        int[] exit = {-1};
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission p) { }
            public void checkExit(int status) {
                exit[0] = status;
                throw new SecurityException("exit");
            }
        });
        try {
            vm.requestLogin(account("wx-4"));
            driver.run(1500);
        } finally {
            // Restored in finally so that later tests run with the previous manager even when the
            // call throws.
            System.setSecurityManager(before);
        }
        assertEquals(0, exit[0]);
        // The exit flag is stored in Hawk under constant_exit_app.
        assertTrue(Hawk.get("constant_exit_app", false));
    }

    /** AES text from the app is read by the server: a gold upload lands decrypted and the records clear on its answer. */
    @Test
    public void goldUploadReachesServerDecrypted() {
        Constant.setToken(AppDriver.server().login("wx-gold", "金"));
        // OkGo gets the headers only when they are added, so the token is set first.
        OkGo.getInstance().addCommonHeaders(Constant.getHttpHeadParams());
        GoldManager.addGoldRecord(1, 50);
        GoldManager.uploadLocalGold();
        new AppDriver().run(1500);
        // The server logs the decrypted JSON; the first entry's list holds the record with its
        // goldChange.
        JSONObject log = AppDriver.server().logs("api/reward/tvpoint").get(0);
        assertEquals(50, log.getJSONArray("list").getJSONObject(0).getIntValue("goldChange"));
        assertTrue(GoldManager.getGoldRecords().isEmpty());
    }

    /** A record added while the upload is on its way is kept, with its coins, when the answer comes. */
    @Test
    public void goldAddedDuringUploadIsKept() {
        Constant.setToken(AppDriver.server().login("wx-gold", "金"));
        OkGo.getInstance().addCommonHeaders(Constant.getHttpHeadParams());
        // Removes leftover records so that the counts below start from an empty list.
        GoldManager.clearGoldRecords(0);
        GoldManager.addGoldRecord(1, 50);
        GoldManager.uploadLocalGold();
        // Added after the upload was sent but before its answer arrives; clearing on that answer
        // must keep this record.
        GoldManager.addGoldRecord(1, 30);
        new AppDriver().run(1500);
        // Only one upload reached the server, so the 30-coin record was never sent.
        assertEquals(1, AppDriver.server().logs("api/reward/tvpoint").size());
        assertEquals(1, GoldManager.getGoldRecords().size());
        assertEquals(30, GoldManager.getGoldRecords().get(0).getGoldChange());
        assertEquals(30, GoldManager.getTotalGold());
    }

    private static String account(String openid) {
        JSONObject body = new JSONObject();
        body.put("openid", openid);
        body.put("vol_id", "phone-1");
        return body.toJSONString();
    }

    /**
     * A 200 response to API.USER_INFO whose body is the given JSON; convertResponse reads it as it
     * would a network reply.
     */
    private static okhttp3.Response answer(String json) {
        return new okhttp3.Response.Builder().request(new okhttp3.Request.Builder().url(API.USER_INFO).build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.get("application/json"), json)).build();
    }

    private static void assertLoginOpened() {
        // Expects the flag cleared and a WebActivityTemple started with head web + "login" as its
        // weburl.
        assertFalse(Constant.isLogin());
        Intent next = shadowOf(AppDriver.app()).getNextStartedActivity();
        assertEquals(WebActivityTemple.class.getName(), next.getComponent().getClassName());
        assertEquals(Constant.getHeadWeb() + "login", next.getStringExtra("weburl"));
    }

    private static String toast() {
        // Expects a toast shown with utilcode's own view, whose text sits in android:id/message.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }
}
