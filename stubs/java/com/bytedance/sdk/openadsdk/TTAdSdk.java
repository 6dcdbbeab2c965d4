// Stand-in for the CSJ ad SDK (com.bytedance.sdk.openadsdk), which is not served: init, start (result posted to the main looper), the ad manager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class TTAdSdk {
    public static final int ERROR_NOT_INIT = 4000, ERROR_NOT_STARTED = 4001;
    private static final TTAdManager MANAGER = new TTAdManager();
    private static TTAdConfig config;
    private static boolean started;

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    /** success() when init got a non-empty app id, else fail(ERROR_NOT_INIT, ...). */
    public static void start(Callback callback) {
        boolean ok = config != null && config.getAppId() != null && !config.getAppId().isEmpty();
        new Handler(Looper.getMainLooper()).post(() -> {
            started = ok;
            if (ok) callback.success();
            else callback.fail(ERROR_NOT_INIT, "TTAdSdk not initialised");
        });
    }

    static boolean isStarted() {
        return started;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
