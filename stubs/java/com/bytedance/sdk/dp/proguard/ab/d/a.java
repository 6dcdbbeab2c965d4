// Stand-in for the video-card content SDK (com.bytedance.sdk.dp), which is not served: extra data of a video-card load, handed on unchanged with its result.
package com.bytedance.sdk.dp.proguard.ab.d;

public class a {
}
