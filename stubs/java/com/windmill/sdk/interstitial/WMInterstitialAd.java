// Stand-in for the WindMill ad SDK (com.windmill.sdk), which is not served: an interstitial (full-screen dialog;
// play start, play end after PLAY_MS, close when its close control is tapped).
package com.windmill.sdk.interstitial;

import android.app.Activity;
import android.app.Dialog;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.base.WMAdBase;
import com.windmill.sdk.models.AdInfo;

import java.util.Map;

/**
 * In this stub, show uses up the loaded ad or reports ERROR_NOT_READY, then opens a full-screen
 * dialog and posts play end after PLAY_MS. Closing runs destroy, whose release also cancels a play
 * end still pending.
 */
public class WMInterstitialAd extends WMAdBase {
    private final Activity activity;
    private final WMInterstitialAdRequest request;
    private WMInterstitialAdListener listener;
    private Dialog dialog;

    public WMInterstitialAd(Activity activity, WMInterstitialAdRequest request) {
        super(AdInfo.TYPE_INTERSTITIAL);
        this.activity = activity;
        this.request = request;
    }

    public void setInterstitialAdListener(WMInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        load(request);
    }

    public void show(Activity activity, Map<String, ?> options) {
        if (!takeReady()) {
            listener.onInterstitialAdPlayError(new WindMillError(ERROR_NOT_READY, "ad not ready"), request.getPlacementId());
            return;
        }
        dialog = showFullScreen(activity != null ? activity : this.activity, "广告 · 插屏");
        listener.onInterstitialAdPlayStart(adInfo);
        handler.postDelayed(() -> listener.onInterstitialAdPlayEnd(adInfo), PLAY_MS);
    }

    public void destroy() {
        release();
        if (dialog != null) dialog.dismiss();
        dialog = null;
    }

    @Override
    protected void onLoaded(String placementId) {
        listener.onInterstitialAdLoadSuccess(placementId);
    }

    @Override
    protected void onLoadError(WindMillError error, String placementId) {
        listener.onInterstitialAdLoadError(error, placementId);
    }

    @Override
    protected void onClicked() {
        listener.onInterstitialAdClicked(adInfo);
    }

    @Override
    protected void onClose() {
        destroy();
        listener.onInterstitialAdClosed(adInfo);
    }
}
