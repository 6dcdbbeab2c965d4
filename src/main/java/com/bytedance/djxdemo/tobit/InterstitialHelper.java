/*
 * Loads an interstitial ad and shows it as soon as loading succeeds. It forwards clicks, closes
 * and errors to an optional InterstitialAdListener. Each play start is reported to the server as
 * "screen". loadAd builds a new ad object on every call, and destroy releases the current one and
 * clears the field.
 */
package com.bytedance.djxdemo.tobit;

import android.app.Activity;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.DeviceUtils;
import com.bytedance.djxdemo.config.TobitConfig;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.interstitial.WMInterstitialAd;
import com.windmill.sdk.interstitial.WMInterstitialAdListener;
import com.windmill.sdk.interstitial.WMInterstitialAdRequest;
import com.windmill.sdk.models.AdInfo;

import java.util.HashMap;
import java.util.Map;

public class InterstitialHelper {
    private WMInterstitialAd windInterstitialAd;
    /**
     * Static, so the value is shared across all instances.
     */
    public static boolean isInstallSuccess = false;
    private boolean isDownloadApplication = false;
    public static boolean isClickAd = false;
    public static boolean isReceiveReward = false;
    /**
     * Optional; every callback checks for null before forwarding.
     */
    InterstitialAdListener interstitialAdListener;

    private Activity activity;
    private Fragment fragment;

    public InterstitialHelper(Activity activity) {
        this.activity = activity;
    }

    public InterstitialHelper(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * An activity passed to the constructor wins. Otherwise the fragment's activity is used, which
     * is null while the fragment is detached.
     */
    public Activity getActivity() {
        if (activity != null) {
            return activity;
        }
        return fragment.getActivity();
    }

    public void loadAd() {

        //请求数据
        Map<String, Object> options = new HashMap<>();
        // The same unique device id is passed both as the user_id option and as the request's user
        // id.
        options.put("user_id", DeviceUtils.getUniqueDeviceId());
        WMInterstitialAdRequest request = new WMInterstitialAdRequest(TobitConfig.interstitialId, DeviceUtils.getUniqueDeviceId(), options);
        // Replaces any previous ad object held by this helper.
        windInterstitialAd = new WMInterstitialAd(getActivity(), request);
        WMInterstitialAdListener wmAdListener = new WMInterstitialAdListener() {

            @Override
            public void onInterstitialAdLoadSuccess(String s) {
                Log.d("windSDK", "onInterstitialAdLoadSuccess：" + s);
                // Show options with a scene id and description are built fresh for each load.
                Map<String, Object> options = new HashMap<>();
                options.put("scene_id", "567");
                options.put("scene_desc", "转盘抽奖");//场景的描述
                // Shows the ad only if the field is still set and the SDK reports it ready, so a
                // load finishing after destroy shows nothing.
                if (windInterstitialAd != null && windInterstitialAd.isReady()) {
                    windInterstitialAd.show(getActivity(), options);
                }
            }

            @Override
            public void onInterstitialAdPlayStart(AdInfo adInfo) {
                Log.d("windSDK", "onInterstitialAdPlayStart");
                AdApiUtils.uploadAdLog(adInfo, "screen");
            }

            @Override
            public void onInterstitialAdPlayEnd(AdInfo adInfo) {
                Log.d("windSDK", "onInterstitialAdPlayEnd");
            }

            @Override
            public void onInterstitialAdClicked(AdInfo adInfo) {
                Log.d("windSDK", "onInterstitialAdClicked");
                if (interstitialAdListener != null) {
                    interstitialAdListener.onClick();
                }
            }

            @Override
            public void onInterstitialAdClosed(AdInfo adInfo) {
                Log.d("windSDK", "onInterstitialAdClosed");
                if (interstitialAdListener != null) {
                    // Closing the ad is reported to the listener as onFinish.
                    interstitialAdListener.onFinish();
                }

            }

            @Override
            public void onInterstitialAdLoadError(WindMillError windMillError, String s) {
                Log.d("windSDK", "onInterstitialAdLoadError:" + windMillError.getErrorCode() + " " + windMillError.getMessage());
                if (interstitialAdListener != null) {
                    // Load errors and play errors both map to the same onError.
                    interstitialAdListener.onError();
                }
            }

            @Override
            public void onInterstitialAdPlayError(WindMillError windMillError, String s) {
                Log.d("windSDK", "onInterstitialAdPlayError:" + windMillError.getErrorCode() + " " + windMillError.getMessage());
                if (interstitialAdListener != null) {
                    interstitialAdListener.onError();
                }
            }
        };
        windInterstitialAd.setInterstitialAdListener(wmAdListener);
        windInterstitialAd.loadAd();
    }

    public void destroy() {
        if (windInterstitialAd != null) {
            windInterstitialAd.destroy();
            // Clearing the field makes the isReady guard in the load callback skip showing.
            windInterstitialAd = null;
        }
    }
}
