package com.bytedance.sdk.demo.base.bus.utils;

import android.content.res.Resources;

public class UIUtil {
    /** dp to px at the screen's density, rounded. */
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
