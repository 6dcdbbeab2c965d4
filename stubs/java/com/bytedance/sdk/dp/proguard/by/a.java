// Stand-in for the video-card content SDK (com.bytedance.sdk.dp), which is not served: base of the events sent on the SDK's event bus.
package com.bytedance.sdk.dp.proguard.by;

public abstract class a {
}
