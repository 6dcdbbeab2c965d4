// Stand-in for the WindMill ad SDK (com.windmill.sdk), which is not served: what the ad formats share (load on the main looper, the plain ad view).
package com.windmill.sdk.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.windmill.sdk.WMAdnInitConfig;
import com.windmill.sdk.WindMillAd;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;

/**
 * In this stub, no ad network is contacted. load cancels pending handler work and clears ready,
 * reads the start state and filtered network at once, then after a fixed LOAD_MS reports not
 * started, no fill, or a filled AdInfo. The ad itself is a plain grey view: its body reports a
 * click and its TAG_CLOSE control reports a close.
 */
public abstract class WMAdBase {
    public static final long LOAD_MS = 300, PLAY_MS = 3000;
    public static final String TAG_CLOSE = "wm_ad_close";
    public static final int ERROR_NOT_STARTED = 600100, ERROR_NO_FILL = 600101, ERROR_NOT_READY = 600102;
    protected final Handler handler = new Handler(Looper.getMainLooper());
    private final int adType;
    protected AdInfo adInfo;
    private boolean ready;

    protected WMAdBase(int adType) {
        this.adType = adType;
    }

    /** After LOAD_MS: onLoaded, or onLoadError when the SDK is not started or the filters left no network. */
    protected void load(WMAdRequest request) {
        release();
        WindMillAd sdk = WindMillAd.sharedAds();
        String placementId = request.getPlacementId();
        boolean started = sdk.isStarted();
        WMAdnInitConfig network = sdk.networkFor(placementId);
        handler.postDelayed(() -> {
            if (!started) {
                onLoadError(new WindMillError(ERROR_NOT_STARTED, "WindMill SDK not started"), placementId);
            } else if (network == null) {
                onLoadError(new WindMillError(ERROR_NO_FILL, "no network left for placement " + placementId), placementId);
            } else {
                adInfo = new AdInfo(adType, request, network);
                ready = true;
                onLoaded(placementId);
            }
        }, LOAD_MS);
    }

    public boolean isReady() {
        return ready;
    }

    /** Uses up the loaded ad for one show; false when none is ready. */
    protected boolean takeReady() {
        boolean was = ready;
        ready = false;
        return was;
    }

    protected void release() {
        handler.removeCallbacksAndMessages(null);
        ready = false;
    }

    protected View adView(Context context, String label, String closeLabel) {
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.DKGRAY);
        TextView body = new TextView(context);
        body.setText(label);
        body.setTextColor(Color.WHITE);
        body.setGravity(Gravity.CENTER);
        body.setPadding(0, 40, 0, 40);
        body.setOnClickListener(v -> onClicked());
        root.addView(body, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView close = new TextView(context);
        close.setText(closeLabel);
        close.setTextColor(Color.WHITE);
        close.setPadding(24, 24, 24, 24);
        close.setTag(TAG_CLOSE);
        close.setOnClickListener(v -> onClose());
        root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return root;
    }

    protected Dialog showFullScreen(Activity activity, String label) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setCancelable(false);
        dialog.setContentView(adView(activity, label, "关闭"));
        dialog.show();
        return dialog;
    }

    protected abstract void onLoaded(String placementId);

    protected abstract void onLoadError(WindMillError error, String placementId);

    protected abstract void onClicked();

    protected abstract void onClose();
}
