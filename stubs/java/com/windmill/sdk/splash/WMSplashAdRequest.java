// Stand-in for the WindMill ad SDK (com.windmill.sdk), which is not served: a splash request.
package com.windmill.sdk.splash;

import com.windmill.sdk.base.WMAdRequest;

import java.util.Map;

public class WMSplashAdRequest extends WMAdRequest {
    public WMSplashAdRequest(String placementId, String userId, Map<String, Object> options) {
        super(placementId, userId, options);
    }
}
