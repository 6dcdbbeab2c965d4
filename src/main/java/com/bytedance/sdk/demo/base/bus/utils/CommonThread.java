/*
 * Sends runnables to the main thread's message queue through one shared Handler bound to the main
 * Looper, from any thread.
 */
package com.bytedance.sdk.demo.base.bus.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 通用工具类
 */
public final class CommonThread {

    private static final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    private CommonThread() {
    }

    public static void runOnUiThread(Runnable runnable) {
        // Always posts, even when called on the main thread, so the runnable runs later rather
        // than inline.
        mainThreadHandler.post(runnable);
    }
}
