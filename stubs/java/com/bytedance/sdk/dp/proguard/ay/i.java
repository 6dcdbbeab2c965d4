// Stand-in for the video-card content SDK (com.bytedance.sdk.dp), which is not served: the placeholder of an ad among the video cards.
package com.bytedance.sdk.dp.proguard.ay;

public class i {
}
