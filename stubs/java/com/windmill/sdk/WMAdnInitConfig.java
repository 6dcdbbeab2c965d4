// Stand-in for the WindMill ad SDK (com.windmill.sdk), which is not served: one ad network (channel) and its app id.
package com.windmill.sdk;

public class WMAdnInitConfig {
    private final int networkId;
    private final String appId;

    public WMAdnInitConfig(int networkId, String appId) {
        this.networkId = networkId;
        this.appId = appId;
    }

    public int getNetworkId() {
        return networkId;
    }

    public String getAppId() {
        return appId;
    }
}
