// Stand-in for the WindMill ad SDK (com.windmill.sdk), which is not served: a splash ad (a view in the given container;
// closes itself after PLAY_MS or when its skip control is tapped).
package com.windmill.sdk.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.base.WMAdBase;
import com.windmill.sdk.models.AdInfo;

public class WMSplashAd extends WMAdBase {
    private final WMSplashAdRequest request;
    private final WMSplashAdListener listener;
    private View view;

    public WMSplashAd(Activity activity, WMSplashAdRequest request, WMSplashAdListener listener) {
        super(AdInfo.TYPE_SPLASH);
        this.request = request;
        this.listener = listener;
    }

    public void loadAdOnly() {
        load(request);
    }

    public void showAd(ViewGroup container) {
        if (!takeReady()) return;
        view = adView(container.getContext(), "广告", "跳过");
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onSplashAdSuccessPresent(adInfo);
        handler.postDelayed(this::onClose, PLAY_MS);
    }

    public void destroy() {
        release();
        if (view != null && view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        view = null;
    }

    @Override
    protected void onLoaded(String placementId) {
        listener.onSplashAdSuccessLoad(placementId);
    }

    @Override
    protected void onLoadError(WindMillError error, String placementId) {
        listener.onSplashAdFailToLoad(error, placementId);
    }

    @Override
    protected void onClicked() {
        listener.onSplashAdClicked(adInfo);
    }

    @Override
    protected void onClose() {
        destroy();
        listener.onSplashClosed(adInfo, null);
    }
}
