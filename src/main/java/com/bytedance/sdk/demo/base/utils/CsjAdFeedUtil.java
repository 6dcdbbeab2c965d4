package com.bytedance.sdk.demo.base.utils;

import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Loads one CSJ feed (native express) ad and puts its view into the container, replacing what was there. A failed
 * load leaves the container as it was.
 */
public class CsjAdFeedUtil {
    public static final String CODE_ID = "YOUR_FEED_CODE_ID";

    public static void inflateAdView(ViewGroup container) {
        AdSlot slot = new AdSlot.Builder().setCodeId(CODE_ID).setAdLoadType(TTAdLoadType.LOAD).build();
        TTAdSdk.getAdManager().createAdNative(container.getContext()).loadNativeExpressAd(slot, CsjAdBannerUtil.into(container));
    }
}
