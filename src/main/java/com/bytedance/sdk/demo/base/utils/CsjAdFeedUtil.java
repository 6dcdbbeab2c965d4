package com.bytedance.sdk.demo.base.utils;

import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * Loads one CSJ feed (native express) ad and puts its view into the container, replacing what was there. A failed
 * load leaves the container as it was.
 */
public class CsjAdFeedUtil {
    public static final String CODE_ID = "YOUR_FEED_CODE_ID";

    public static void inflateAdView(ViewGroup container) {
        AdSlot slot = new AdSlot.Builder().setCodeId(CODE_ID).setAdLoadType(TTAdLoadType.LOAD).build();
        TTAdSdk.getAdManager().createAdNative(container.getContext()).loadNativeExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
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
        });
    }
}
