/*
 * Loads and shows one splash ad over an activity. loadAd first adds a full-screen RelativeLayout
 * to the window's decor view, then creates a WMSplashAd and calls loadAdOnly; when loading
 * succeeds, the listener shows the ad inside that container. A load failure or a close empties and
 * hides the container before calling onError or onFinish on the caller's SplashAdListener. Each
 * loadAd call adds a new container and replaces splashAd, and destroy releases only the current
 * ad.
 */
package com.bytedance.djxdemo.tobit;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bytedance.djxdemo.config.TobitConfig;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.splash.IWMSplashEyeAd;
import com.windmill.sdk.splash.WMSplashAd;
import com.windmill.sdk.splash.WMSplashAdListener;
import com.windmill.sdk.splash.WMSplashAdRequest;

public class SplashAdHelper {

    private WMSplashAd splashAd;
    private ViewGroup splashLY;
    private Activity activity;

    public SplashAdHelper(Activity activity) {
        this.activity = activity;
    }

    public void loadAd(final SplashAdListener splashAdListener) {
        initViewGroup(activity);
        // The request passes "0" as its user ID and no options.
        WMSplashAdRequest splashAdRequest = new WMSplashAdRequest(TobitConfig.splashId, String.valueOf(0),null);
        splashAd = new WMSplashAd(activity, splashAdRequest, new WMSplashAdListener() {
            @Override
            public void onSplashAdSuccessPresent(AdInfo adInfo) {
                Log.d("windSDK", "onSplashAdSuccessPresent");
                AdApiUtils.uploadAdLog(adInfo, "open");
            }


            @Override
            public void onSplashAdSuccessLoad(String placementId) {
                Log.d("windSDK", "onSplashAdSuccessLoad");
                // Because the ad was loaded with loadAdOnly, showing happens here, into the
                // container initViewGroup attached earlier.
                splashAd.showAd(splashLY);
            }


            @Override
            public void onSplashAdFailToLoad(WindMillError error, String placementId) {
                Log.d("windSDK", "加载失败" + ":  code: " + error.getErrorCode() + " message: " + error.getMessage());
                Log.d("windSDK", "onSplashAdFailToLoad");
                // The container is emptied and set to GONE but stays attached to the decor view.
                if (splashLY != null) {
                    splashLY.removeAllViews();
                    splashLY.setVisibility(View.GONE);
                }
                splashAdListener.onError();
            }


            @Override
            public void onSplashAdClicked(AdInfo adInfo) {
                Log.d("windSDK", "onSplashAdClicked");
            }


            @Override
            public void onSplashClosed(AdInfo adInfo,IWMSplashEyeAd iwmSplashEyeAd) {
                Log.d("windSDK", "onSplashClosed");
                if (splashLY != null) {
                    splashLY.removeAllViews();
                    splashLY.setVisibility(View.GONE);
                }
                splashAdListener.onFinish();
            }

        });
        splashAd.loadAdOnly();
    }

    private void initViewGroup(Activity activity){
        splashLY = new RelativeLayout(activity);
        RelativeLayout.LayoutParams adLayoutParam = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
        // Adding to the decor view places the container above the activity's content view,
        // covering the whole window.
        rootView.addView(splashLY, adLayoutParam);
    }

    public void destroy() {
        if (splashAd != null) {
            splashAd.destroy();
            splashAd = null;
        }
    }
}
