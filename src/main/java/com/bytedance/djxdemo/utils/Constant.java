package com.bytedance.djxdemo.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.Utils;
import com.bytedance.djxdemo.http.API;
import com.gallalio.qx.library.DeviceIdUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * App-wide values: keys filled from the init config, and the state kept across launches (Hawk).
 */
public class Constant {
    public static String CHANNEL = "official";
    public static String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    public static String WECHAT_SECORC = "YOUR_WECHAT_SECRET";
    public static String appID = "YOUR_VAL_APP_ID";
    public static String licenseStr = "YOUR_VAL_LICENSE";
    // Ad level from api/ad/push; 0 until the server gave one.
    public static int level = 0;

    // Header names of the common request headers.
    public static final String HEAD_TOKEN = "h-token";
    public static final String HEAD_DEVICE = "h-device";

    private static final String KEY_FIRST_OPEN = "constant_first_open";
    private static final String KEY_LOGIN = "constant_login";
    private static final String KEY_TOKEN = "constant_token";
    private static final String KEY_VIP = "constant_vip";
    private static final String KEY_AD_DEVICE_CHECK = "constant_ad_device_check";
    private static final String KEY_EXIT_APP = "constant_exit_app";
    private static final String KEY_HEAD_WEB = "constant_head_web";

    public interface IInitMetaSec {
        void onGoAhead();
    }

    public static boolean isFirstOpen() {
        return Hawk.get(KEY_FIRST_OPEN, true);
    }

    public static void setFirstOpen(boolean val) {
        Hawk.put(KEY_FIRST_OPEN, val);
    }

    public static boolean isLogin() {
        return Hawk.get(KEY_LOGIN, false);
    }

    public static void setLogin(boolean val) {
        Hawk.put(KEY_LOGIN, val);
    }

    public static String getToken() {
        return Hawk.get(KEY_TOKEN, "");
    }

    public static void setToken(String token) {
        Hawk.put(KEY_TOKEN, token == null ? "" : token);
    }

    public static boolean isVip() {
        return Hawk.get(KEY_VIP, false);
    }

    public static void setVip(boolean val) {
        Hawk.put(KEY_VIP, val);
    }

    public static boolean isAdDeviceCheck() {
        return Hawk.get(KEY_AD_DEVICE_CHECK, false);
    }

    public static void setAdDeviceCheck(boolean val) {
        Hawk.put(KEY_AD_DEVICE_CHECK, val);
    }

    public static void setExitApp(boolean val) {
        Hawk.put(KEY_EXIT_APP, val);
    }

    /** H5 base from the init config, ending in "/"; "" before the first config arrived. */
    public static String getHeadWeb() {
        return Hawk.get(KEY_HEAD_WEB, "");
    }

    public static void setHeadWeb(String url) {
        Hawk.put(KEY_HEAD_WEB, url == null ? "" : url);
    }

    /** The configured API base (system property head.api); null when unset, so API keeps its default. */
    public static String getHeadApi() {
        return System.getProperty("head.api");
    }

    /** Device id: OAID, else Android id ("" when neither is known). */
    public static String getMSToken() {
        return DeviceIdUtil.getIdNew(Utils.getApp());
    }

    public static HttpHeaders getHttpHeadParams() {
        HttpHeaders headers = new HttpHeaders();
        headers.put(HEAD_TOKEN, getToken());
        headers.put(HEAD_DEVICE, getMSToken());
        return headers;
    }

    /** The common header values as JSON text, for the H5 page. */
    public static String getWebUrlParams() {
        JSONObject obj = new JSONObject(true);
        obj.put(HEAD_TOKEN, getToken());
        obj.put(HEAD_DEVICE, getMSToken());
        return obj.toJSONString();
    }

    /**
     * Starts the device id service; once it has run, the device header is refreshed and
     * cb.onGoAhead() is called on the main thread.
     */
    public static void initMetaSec(Activity activity, IInitMetaSec cb) {
        Context context = activity != null ? activity.getApplicationContext() : Utils.getApp();
        DeviceIdUtil.init(context);
        new Handler(Looper.getMainLooper()).post(() -> {
            HttpHeaders headers = new HttpHeaders();
            headers.put(HEAD_DEVICE, DeviceIdUtil.getIdNew(context));
            OkGo.getInstance().addCommonHeaders(headers);
            if (cb != null) cb.onGoAhead();
        });
    }

    /** Same elements regardless of order, compared as text; null counts as empty. */
    public static boolean areListsEqual(List<?> a, List<?> b) {
        List<String> x = new ArrayList<>();
        List<String> y = new ArrayList<>();
        if (a != null) for (Object o : a) x.add(String.valueOf(o));
        if (b != null) for (Object o : b) y.add(String.valueOf(o));
        Collections.sort(x);
        Collections.sort(y);
        return x.equals(y);
    }

    public static void sendErrorLog(String msg) {
        JSONObject obj = new JSONObject();
        obj.put("log", msg);
        OkGoUtils.post(API.USER_ERRLOG, obj, new OkGoUtils.PostRequest() {
            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onError(String error) {
            }
        });
    }
}
