// Stand-in for the CSJ ad SDK (com.bytedance.sdk.openadsdk), which is not served: a reward video (full-screen dialog;
// show, after PLAY_MS reward verify + reward arrived + video complete; close control: close, before the reward also skipped).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TTRewardVideoAd {
    public static final long PLAY_MS = 3000;
    public static final String TAG_CLOSE = "tt_ad_close";
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardAdInteractionListener listener = new RewardAdInteractionListener() {
    };
    private boolean shown, rewarded;
    private Dialog dialog;

    TTRewardVideoAd() {
    }

    /** Every method has an empty default: setting the listener is optional. */
    public interface RewardAdInteractionListener {
        default void onAdShow() {}

        default void onAdVideoBarClick() {}

        default void onAdClose() {}

        default void onVideoComplete() {}

        default void onVideoError() {}

        default void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {}

        default void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {}

        default void onSkippedVideo() {}
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /** An ad plays once: a second show reports onVideoError. */
    public void showRewardVideoAd(Activity activity) {
        if (shown) {
            listener.onVideoError();
            return;
        }
        shown = true;
        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(Color.BLACK);
        TextView body = text(activity, "广告 · 激励视频", null);
        body.setGravity(Gravity.CENTER);
        body.setOnClickListener(v -> listener.onAdVideoBarClick());
        root.addView(body, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView close = text(activity, "关闭", TAG_CLOSE);
        close.setPadding(24, 24, 24, 24);
        close.setOnClickListener(v -> close());
        root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setCancelable(false);
        dialog.setContentView(root);
        dialog.show();
        listener.onAdShow();
        // The reward always verifies, with amount 0 and an empty name, after a fixed PLAY_MS on a
        // text screen; the real SDK plays a video in its own activity and can report an invalid
        // reward.
        handler.postDelayed(() -> {
            rewarded = true;
            listener.onRewardVerify(true, 0, "", 0, "");
            listener.onRewardArrived(true, 0, new Bundle());
            listener.onVideoComplete();
        }, PLAY_MS);
    }

    private static TextView text(Activity activity, String label, String tag) {
        TextView view = new TextView(activity);
        view.setText(label);
        view.setTextColor(Color.WHITE);
        view.setTag(tag);
        return view;
    }

    private void close() {
        handler.removeCallbacksAndMessages(null);
        dialog.dismiss();
        if (!rewarded) listener.onSkippedVideo();
        listener.onAdClose();
    }
}
