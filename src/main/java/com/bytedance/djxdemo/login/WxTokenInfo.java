package com.bytedance.djxdemo.login;

/**
 * The authorization code WeChat returns after a sign-in, posted on EventBus by WXEntryActivity.
 */
public class WxTokenInfo {
    private final String token;

    public WxTokenInfo(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
