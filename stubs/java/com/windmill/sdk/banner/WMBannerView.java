// Stand-in for the WindMill ad SDK (com.windmill.sdk), which is not served: a banner view (after a load it shows the ad
// in itself: load success, shown; its close control empties it: closed). No auto refresh.
package com.windmill.sdk.banner;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.base.WMAdBase;
import com.windmill.sdk.models.AdInfo;

public class WMBannerView extends FrameLayout {
    private final Core core = new Core();
    private WMBannerAdListener listener;

    public WMBannerView(Context context) {
        super(context);
    }

    /** The stand-in's banner doesn't refresh, so there is nothing to animate. */
    public void setAutoAnimation(boolean autoAnimation) {
    }

    public void setAdListener(WMBannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(WMBannerAdRequest request) {
        core.start(request);
    }

    private class Core extends WMAdBase {
        Core() {
            super(AdInfo.TYPE_BANNER);
        }

        void start(WMBannerAdRequest request) {
            load(request);
        }

        @Override
        protected void onLoaded(String placementId) {
            takeReady();
            listener.onAdLoadSuccess(placementId);
            removeAllViews();
            addView(adView(getContext(), "广告", "×"), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            listener.onAdShown(adInfo);
        }

        @Override
        protected void onLoadError(WindMillError error, String placementId) {
            listener.onAdLoadError(error, placementId);
        }

        @Override
        protected void onClicked() {
            listener.onAdClicked(adInfo);
        }

        @Override
        protected void onClose() {
            removeAllViews();
            listener.onAdClosed(adInfo);
        }
    }
}
