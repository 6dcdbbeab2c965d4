/*
 * Drives one rewarded-video ad through the WindMill SDK, held in a single enum instance. initToBit
 * configures the shared SDK and its waterfall filters; loadAd reuses or builds a soft-cached
 * WMRewardAd and starts loading. The shared listener then takes over: a successful load dismisses
 * the loading dialog, notifies ILoadSuccess and calls showAd, while load or play errors report
 * noAdvertising. Click and reward are recorded in static flags that initInfo resets; on close they
 * decide which RewardVideoListener callbacks fire and which view status is uploaded. Each loadAd
 * call replaces the listeners stored by the previous call.
 */
package com.bytedance.djxdemo.tobit;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.bytedance.djxdemo.R;
import com.bytedance.djxdemo.config.TobitConfig;
import com.bytedance.djxdemo.utils.Constant;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.windmill.sdk.WMWaterfallFilter;
import com.windmill.sdk.WindMillAd;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.reward.WMRewardAd;
import com.windmill.sdk.reward.WMRewardAdListener;
import com.windmill.sdk.reward.WMRewardAdRequest;
import com.windmill.sdk.reward.WMRewardInfo;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum RewardVideoHelperV2 {
    INSTANCE;

    /**
     * Held softly so the garbage collector may clear the ad; loadAd and showAd treat a cleared
     * reference like a missing one and build a new ad.
     */
    private SoftReference<WMRewardAd> windRewardedVideoAd;
    /**
     * Set by callbacks and cleared only by initInfo, so without an initInfo call before the next
     * ad, a click or reward from the previous ad carries over into its status uploads and close
     * callbacks.
     */
    public static boolean isClickAd = false;
    public static boolean vedioComple = false;
    private RewardVideoListener rewardVideoListener;
    private ILoadSuccess iLoadSuccess;
    DialogPlus dialog;
    /**
     * Channel IDs read only by initToBit, so a change here takes effect at the next initToBit
     * call.
     */
    public List<Integer> filterAd;

    private WMRewardAdListener wmRewardAdListener = new WMRewardAdListener() {

        @Override
        public void onVideoAdLoadSuccess(String s) {
            Log.d("windSDK", "------onVideoAdLoadSuccess------" + s);
            dismissDialog();
            if (iLoadSuccess != null) {
                iLoadSuccess.onSuccess();
            }
            showAd();
        }


        @Override
        public void onVideoAdPlayEnd(AdInfo adInfo) {
            Log.d("windSDK", "------onVideoAdPlayEnd------" + adInfo.getPlacementId());
        }


        @Override
        public void onVideoAdPlayStart(AdInfo adInfo) {
            Log.d("windSDK", "------onVideoAdPlayStart------" + adInfo.getPlacementId());
            // The second argument marks the stage: 0 at start, 1 on reward, 2 on a close without
            // reward. The third is 1 once a click was seen, so a clicked, unrewarded ad uploads
            // (0, 0) at start if not yet clicked and (2, 1) on close.
            AdApiUtils.uploadRewardViewStatus(adInfo, 0, isClickAd ? 1 : 0);
        }


        @Override
        public void onVideoAdClicked(AdInfo adInfo) {
            Log.d("windSDK", "------onVideoAdClicked------" + adInfo.getPlacementId());
            isClickAd = true;
        }


        @Override
        public void onVideoAdClosed(AdInfo adInfo) {
            Log.d("windSDK", "------onVideoAdClosed------" + adInfo.getPlacementId());
            // A click and a reward are checked separately, so one close can fire both
            // advertiseClick and videoComplete.
            if (isClickAd) {
                if (rewardVideoListener != null)
                    rewardVideoListener.advertiseClick();
            }
            if (vedioComple) {
                if (rewardVideoListener != null)
                    rewardVideoListener.videoComplete();
            }
            // Status 2 is uploaded only when no reward arrived, because the reward callback has
            // already sent status 1.
            if (!vedioComple) {
                AdApiUtils.uploadRewardViewStatus(adInfo, 2, isClickAd ? 1 : 0);
            }
        }

        @Override
        public void onVideoRewarded(AdInfo adInfo, WMRewardInfo wmRewardInfo) {
            Log.d("windSDK", "------onVideoRewarded------" + wmRewardInfo.toString() + ":" + adInfo.getPlacementId());
            vedioComple = true;
            AdApiUtils.uploadRewardViewStatus(adInfo, 1, isClickAd ? 1 : 0);
        }

        @Override
        public void onVideoAdLoadError(WindMillError error, String s) {
            Constant.sendErrorLog("激励视频 加载失败" + ":  code: " + error.getErrorCode() + " message: " + error.getMessage());
            Log.d("windSDK", "------onVideoAdLoadError------" + error.toString() + ":" + s);
            if (rewardVideoListener != null) {
                rewardVideoListener.noAdvertising();
            }
            dismissDialog();
        }

        @Override
        public void onVideoAdPlayError(WindMillError error, String s) {
            Log.d("windSDK", "------onVideoAdPlayError------" + error.toString() + ":" + s);
            if (rewardVideoListener != null) {
                rewardVideoListener.noAdvertising();
            }
            dismissDialog();
        }
    };

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public void showDialog() {
        // Any earlier dialog is dismissed first, so at most one loading dialog is tracked in the
        // field.
        dismissDialog();
        // Built on the current top activity and made non-cancelable, so it stays until a load
        // result or error calls dismissDialog.
        dialog = DialogPlus.newDialog(ActivityUtils.getTopActivity())
                .setContentHolder(new ViewHolder(R.layout.dialog_loading))
                .setContentBackgroundResource(R.color.translate)
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                .create();
        if (dialog != null) {
            dialog.show();
        }
    }

    public void initInfo() {
        vedioComple = false;
        isClickAd = false;
    }

    /**
     * Unlike destroy, this neither destroys the ad object nor resets isInit; it only forces the
     * next loadAd to build a new ad.
     */
    public void clearCacheAd() {
        windRewardedVideoAd = null;
    }

    public interface ILoadSuccess {
        void onSuccess();
    }

    public void loadAd(ILoadSuccess loadSuccess, RewardVideoListener listener) {
        this.rewardVideoListener = listener;
        this.iLoadSuccess = loadSuccess;
        // Both the user_id option and the request's user ID come from the unique device ID, so
        // every request from one device carries the same ID.
        if (windRewardedVideoAd == null || windRewardedVideoAd.get() == null) {
            Map<String, Object> options = new HashMap<>();
            String userId = DeviceUtils.getUniqueDeviceId();
            //设置用户 ID
            options.put("user_id", userId);
            WMRewardAdRequest request = new WMRewardAdRequest(TobitConfig.rewardId, DeviceUtils.getUniqueDeviceId(), options);
            WMRewardAd rewardAd = new WMRewardAd(ActivityUtils.getTopActivity(), request);
            rewardAd.setRewardedAdListener(wmRewardAdListener);
            windRewardedVideoAd = new SoftReference<>(rewardAd);
        }
        // Runs for a reused ad as well as a new one; the outcome arrives through
        // wmRewardAdListener, not as a return value.
        windRewardedVideoAd.get().loadAd();
        // Set as soon as loading starts, before any success or error callback.
        isInit = true;
    }

    /**
     * When the ad is not ready, this shows the loading dialog and loads again (a new ad object if
     * the garbage collector has cleared the cached one). onVideoAdLoadSuccess then calls showAd a
     * second time.
     */
    public void showAd() {
        Map<String, String> options = new HashMap<>();
        options.put("scene_id", "567");
        options.put("scene_desc", "Custom");
        // The soft reference may still exist while its ad has been collected, so a null result
        // here leads to a reload rather than a show.
        WMRewardAd rewardAd = windRewardedVideoAd != null ? windRewardedVideoAd.get() : null;
        if (rewardAd != null && rewardAd.isReady()) {
            rewardAd.show(ActivityUtils.getTopActivity(), options);
        } else {
            //激励视频广告未准备好
            if (windRewardedVideoAd != null) {
                Log.d("windSDK", "------Ad is not Ready------");
                showDialog();
                // Reuses the stored callbacks; a successful reload calls showAd again from
                // onVideoAdLoadSuccess.
                loadAd(iLoadSuccess, rewardVideoListener);
            }
        }
    }

    public void destroy() {
        if (windRewardedVideoAd != null) {
            // isInit is reset only when an ad reference existed.
            isInit = false;
            WMRewardAd rewardAd = windRewardedVideoAd.get();
            if (rewardAd != null) rewardAd.destroy();
            windRewardedVideoAd = null;
        }
    }

    public boolean isInit = false;

    public void initToBit(Context context) {

        Map<String, Object> customInfo = new HashMap<>();
        customInfo.put("channel", Constant.CHANNEL);
        // Level is sent only when positive; with level 0 the map carries the channel alone.
        if (Constant.level > 0) {
            customInfo.put("level", Constant.level + "");
        }
        WindMillAd.sharedAds().setAdult(true);
        WindMillAd.sharedAds().setPersonalizedAdvertisingOn(true);
        WindMillAd.sharedAds().setDebugEnable(false);
        WindMillAd.sharedAds().initCustomMap(customInfo);
        WindMillAd.sharedAds().startWithAppId(context, TobitConfig.appId);
        // Existing filters are removed first, so repeated calls rebuild the list instead of adding
        // to it.
        WindMillAd.sharedAds().removeFilters();
        if (RewardVideoHelperV2.INSTANCE.filterAd != null && !RewardVideoHelperV2.INSTANCE.filterAd.isEmpty()) {
            for (int i = 0; i < RewardVideoHelperV2.INSTANCE.filterAd.size(); i++) {
                Integer channelId = RewardVideoHelperV2.INSTANCE.filterAd.get(i);
                // One filter per listed channel ID, each bound to the reward placement and
                // matching that channel ID as a string.
                WMWaterfallFilter filter = new WMWaterfallFilter(TobitConfig.rewardId)
                        .equalTo(WMWaterfallFilter.KEY_CHANNEL_ID, "" + channelId);
                WindMillAd.sharedAds().addFilter(filter);
            }
        }
        Log.d("Test", "重新初始化tobig：" + RewardVideoHelperV2.INSTANCE.filterAd);
    }

}
