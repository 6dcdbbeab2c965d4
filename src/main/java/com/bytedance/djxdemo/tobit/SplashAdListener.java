/*
 * Receives SplashAdHelper results: onFinish after close, onError after load failure.
 */
package com.bytedance.djxdemo.tobit;

public interface SplashAdListener {
    void onSkip();
    void onFinish();
    void onError();
}
