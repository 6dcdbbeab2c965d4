/*
 * Forwards three page script calls to an AndroidWebListener that the host supplies through
 * setListener. Each @JavascriptInterface method checks the listener first, so a call that arrives
 * before a listener is set, or after it is set to null, is dropped.
 */
package com.bytedance.djxdemo.webview;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.just.agentweb.AgentWeb;

public class AndroidInterface {

    private AgentWeb agent;
    private Activity context;
    private AndroidWebListener listener;

    public AndroidInterface(AgentWeb agent, Activity context) {
        this.agent = agent;
        this.context = context;
    }

    @JavascriptInterface
    public void exitLogin() {
        if (listener != null) {
            listener.exitLogin();
        }
    }

    @JavascriptInterface
    public void showMotivationalVideo(String params, int type, boolean isFullScreen) {
        if (listener != null) {
            listener.showMotivationalVideo(params, type, isFullScreen);
        }
    }

    @JavascriptInterface
    public void showInterstitialAd() {
        if (listener != null) {
            listener.showInterstitialAd();
        }
    }


    public AndroidWebListener getListener() {
        return listener;
    }

    /**
     * The listener can be replaced at any time, and each bridge call uses whichever one is set at
     * that moment.
     */
    public void setListener(AndroidWebListener listener) {
        this.listener = listener;
    }
}
