package com.bytedance.sdk.demo.base.utils;

import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * Loads one CSJ banner ad and puts its view into the container, replacing what was there. A failed load leaves
 * the container as it was.
 */
public class CsjAdBannerUtil {
    public static final String CODE_ID = "YOUR_BANNER_CODE_ID";

    public static void load(ViewGroup container) {
        AdSlot slot = new AdSlot.Builder().setCodeId(CODE_ID).setAdLoadType(TTAdLoadType.LOAD).build();
        TTAdSdk.getAdManager().createAdNative(container.getContext()).loadBannerExpressAd(slot, into(container));
    }

    /** Puts the first loaded express ad's view into the container; also serves CsjAdFeedUtil. */
    static TTAdNative.NativeExpressAdListener into(ViewGroup container) {
        return new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.isEmpty()) return;
                container.removeAllViews();
                container.addView(ads.get(0).getExpressAdView(), new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        };
    }
}
