// Stand-in for the video-card content SDK (com.bytedance.sdk.dp), which is not served: the callback of a request.
package com.bytedance.sdk.dp.proguard.bb;

public interface c<T> {
    void a(T response);

    /** response is null when the source gave no answer. */
    void a(int code, String msg, T response);
}
