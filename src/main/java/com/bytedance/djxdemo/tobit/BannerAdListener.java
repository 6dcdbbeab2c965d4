/*
 * Callbacks for banner ad close, click, finish, skip and error events.
 */
package com.bytedance.djxdemo.tobit;

public interface BannerAdListener {

    void onClose();

    void onClick();

    void onFinish();

    void onSkip();

    void onError();
}
