/*
 * Creates a banner ad view, loads an ad sized to the screen width, and puts the view into a
 * caller-supplied container. Each shown banner is reported to the server as "banner", and closing
 * the banner empties the container. The helper holds either an activity or a fragment, and
 * getActivity picks whichever was given.
 */
package com.bytedance.djxdemo.tobit;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.djxdemo.config.TobitConfig;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.banner.WMBannerAdListener;
import com.windmill.sdk.banner.WMBannerAdRequest;
import com.windmill.sdk.banner.WMBannerView;
import com.windmill.sdk.models.AdInfo;

import java.util.HashMap;
import java.util.Map;

public class BannerAdHelper {
    private Activity activity;
    private Fragment fragment;
    private WMBannerView bannerView;

    public BannerAdHelper(Activity activity) {
        this.activity = activity;
    }

    public BannerAdHelper(Fragment fragment) {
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


    public void loadAd(ViewGroup viewGroup) {
        // Each call builds a new view and overwrites the reference; any earlier view is left in
        // whatever container it joined.
        bannerView = new WMBannerView(getActivity());
        bannerView.setAutoAnimation(true);
        //监听广告数据
        bannerView.setAdListener(new WMBannerAdListener() {
            @Override
            public void onAdLoadError(WindMillError windMillError, String listenerInfo) {
            }

            @Override
            public void onAdLoadSuccess(String listenerInfo) {
            }

            @Override
            public void onAdClicked(AdInfo adInfo) {

            }

            @Override
            public void onAdShown(AdInfo adInfo) {
                AdApiUtils.uploadAdLog(adInfo, "banner");
            }

            @Override
            public void onAdClosed(AdInfo adInfo) {
                // Removes every child of the container, not just the banner.
                viewGroup.removeAllViews();
            }

            @Override
            public void onAdAutoRefreshed(AdInfo adInfo) {

            }

            @Override
            public void onAdAutoRefreshFail(WindMillError windMillError, String listenerInfo) {

            }
        });



        //请求数据
        Map<String, Object> options = new HashMap<>();
        // The requested width is the full screen width in pixels.
        options.put("ad_key_width", ScreenUtils.getScreenWidth());
        WMBannerAdRequest adRequest = new WMBannerAdRequest(TobitConfig.bannerId, DeviceUtils.getUniqueDeviceId(), options);
        if (bannerView != null) {
            bannerView.loadAd(adRequest);
            // Adds the view only if it has no parent yet, so it is never attached twice.
            if (bannerView.getParent() == null) {
                viewGroup.addView(bannerView);
            }
        }
    }
}
