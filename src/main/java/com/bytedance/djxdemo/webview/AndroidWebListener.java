/*
 * The callbacks that AndroidInterface forwards to, one for each bridge method.
 */
package com.bytedance.djxdemo.webview;

public interface AndroidWebListener {
    void exitLogin();

    void showMotivationalVideo(String params, int type, boolean isFullScreen);

    void showInterstitialAd();
}
