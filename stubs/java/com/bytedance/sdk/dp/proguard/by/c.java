// Stand-in for the video-card content SDK (com.bytedance.sdk.dp), which is not served: a listener on the SDK's event bus.
package com.bytedance.sdk.dp.proguard.by;

public interface c {
    void a(a event);
}
