package com.bytedance.djxdemo.utils;

import android.app.Activity;

import com.bytedance.sdk.demo.djx.utils.DefaultDramaUnlockListener;
import com.bytedance.sdk.djx.DJXSdk;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig;
import com.bytedance.sdk.djx.model.DJXDramaUnlockAdMode;

/**
 * Opens the drama SDK's detail screen with the app's unlock settings: 5 free episodes, then 2 more per
 * unlock.
 */
public class DramaUtils {
    public void enterDramaDetail(Activity activity, DJXDrama drama) {
        DJXSdk.factory().enterDramaDetail(activity, drama, DJXDramaDetailConfig.obtain(
                DJXDramaUnlockAdMode.MODE_COMMON, 5, new DefaultDramaUnlockListener(2, null)));
    }
}
