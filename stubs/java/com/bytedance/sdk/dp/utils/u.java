// Stand-in for the video-card content SDK (com.bytedance.sdk.dp), which is not served: a Handler that hands its messages to a callback.
package com.bytedance.sdk.dp.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class u extends Handler {
    public interface a {
        void a(Message msg);
    }

    private final a callback;

    public u(Looper looper, a callback) {
        super(looper);
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        if (callback != null) callback.a(msg);
    }
}
