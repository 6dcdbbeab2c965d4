// Stand-in for the WindMill ad SDK (com.windmill.sdk), which is not served: an interstitial request.
package com.windmill.sdk.interstitial;

import com.windmill.sdk.base.WMAdRequest;

import java.util.Map;

public class WMInterstitialAdRequest extends WMAdRequest {
    public WMInterstitialAdRequest(String placementId, String userId, Map<String, Object> options) {
        super(placementId, userId, options);
    }
}
