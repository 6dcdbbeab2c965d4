// Stand-in for the WindMill ad SDK (com.windmill.sdk), which is not served: what every ad request carries.
package com.windmill.sdk.base;

import java.util.Map;

public class WMAdRequest {
    private final String placementId;
    private final String userId;

    public WMAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
        this.userId = userId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getUserId() {
        return userId;
    }
}
