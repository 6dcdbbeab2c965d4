/*
 * Callbacks for interstitial ad click, finish, skip and error events.
 */
package com.bytedance.djxdemo.tobit;

public interface InterstitialAdListener {
    void onClick();

    void onFinish();

    void onSkip();

    void onError();
}
