// Stand-in for the WindMill ad SDK (com.windmill.sdk), which is not served: a banner request.
package com.windmill.sdk.banner;

import com.windmill.sdk.base.WMAdRequest;

import java.util.Map;

public class WMBannerAdRequest extends WMAdRequest {
    public WMBannerAdRequest(String placementId, String userId, Map<String, Object> options) {
        super(placementId, userId, options);
    }
}
