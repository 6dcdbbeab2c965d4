// Stand-in for the CSJ ad SDK (com.bytedance.sdk.openadsdk), which is not served: loads ads; results come on the
// main looper after LOAD_MS, an error (ERROR_NOT_STARTED) when TTAdSdk.start has not succeeded.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

public class TTAdNative {
    public static final long LOAD_MS = 300;
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        later(listener::onError, () -> {
            TTRewardVideoAd ad = new TTRewardVideoAd();
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached();
            listener.onRewardVideoCached(ad);
        });
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        later(listener::onError, () -> listener.onNativeExpressAdLoad(
                Collections.singletonList(new TTNativeExpressAd(context, "广告 · 横幅"))));
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        later(listener::onError, () -> listener.onNativeExpressAdLoad(
                Collections.singletonList(new TTNativeExpressAd(context, "广告 · 信息流"))));
    }

    private interface OnError {
        void onError(int code, String message);
    }

    /**
     * The slot is ignored: every request gets the same fixed ad after LOAD_MS, whereas the real
     * SDK fetches an ad for the slot's code id over the network.
     */
    private void later(OnError error, Runnable loaded) {
        boolean ready = TTAdSdk.isStarted();
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (ready) loaded.run();
            else error.onError(TTAdSdk.ERROR_NOT_STARTED, "TTAdSdk not started");
        }, LOAD_MS);
    }
}
