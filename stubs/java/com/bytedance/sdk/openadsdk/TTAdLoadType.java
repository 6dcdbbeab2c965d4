// Stand-in for the CSJ ad SDK (com.bytedance.sdk.openadsdk), which is not served: how an ad is loaded.
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    LOAD
}
