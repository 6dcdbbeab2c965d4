// Stand-in for the WindMill ad SDK (com.windmill.sdk), which is not served: a reward video (full-screen dialog;
// play start, after PLAY_MS reward + play end, close when its close control is tapped; an earlier close gives no reward).
package com.windmill.sdk.reward;

import android.app.Activity;
import android.app.Dialog;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.base.WMAdBase;
import com.windmill.sdk.models.AdInfo;

import java.util.Map;

/**
 * In this stub, PLAY_MS after show, onVideoRewarded fires with a WMRewardInfo built from true and
 * the request's user id, then play end. A close before then runs destroy, whose release cancels
 * both, so no reward arrives.
 */
public class WMRewardAd extends WMAdBase {
    private final Activity activity;
    private final WMRewardAdRequest request;
    private WMRewardAdListener listener;
    private Dialog dialog;

    public WMRewardAd(Activity activity, WMRewardAdRequest request) {
        super(AdInfo.TYPE_REWARD);
        this.activity = activity;
        this.request = request;
    }

    public void setRewardedAdListener(WMRewardAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        load(request);
    }

    public void show(Activity activity, Map<String, ?> options) {
        if (!takeReady()) {
            listener.onVideoAdPlayError(new WindMillError(ERROR_NOT_READY, "ad not ready"), request.getPlacementId());
            return;
        }
        dialog = showFullScreen(activity != null ? activity : this.activity, "广告 · 激励视频");
        listener.onVideoAdPlayStart(adInfo);
        handler.postDelayed(() -> {
            listener.onVideoRewarded(adInfo, new WMRewardInfo(true, request.getUserId()));
            listener.onVideoAdPlayEnd(adInfo);
        }, PLAY_MS);
    }

    public void destroy() {
        release();
        if (dialog != null) dialog.dismiss();
        dialog = null;
    }

    @Override
    protected void onLoaded(String placementId) {
        listener.onVideoAdLoadSuccess(placementId);
    }

    @Override
    protected void onLoadError(WindMillError error, String placementId) {
        listener.onVideoAdLoadError(error, placementId);
    }

    @Override
    protected void onClicked() {
        listener.onVideoAdClicked(adInfo);
    }

    @Override
    protected void onClose() {
        destroy();
        listener.onVideoAdClosed(adInfo);
    }
}
