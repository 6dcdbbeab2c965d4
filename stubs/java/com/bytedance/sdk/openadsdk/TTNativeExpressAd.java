// Stand-in for the CSJ ad SDK (com.bytedance.sdk.openadsdk), which is not served: a banner / feed ad drawn as a plain view.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class TTNativeExpressAd {
    private final TextView view;

    TTNativeExpressAd(Context context, String label) {
        view = new TextView(context);
        view.setText(label);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.LTGRAY);
    }

    public View getExpressAdView() {
        return view;
    }
}
