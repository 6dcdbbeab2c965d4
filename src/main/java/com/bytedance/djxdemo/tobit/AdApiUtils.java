/*
 * Holds static helpers that talk to the app server about ads. Two upload methods copy fields from
 * the SDK's AdInfo into JSON and post them, logging replies and ignoring errors. requestADPush
 * fetches a level and a list of filtered platforms, stores both in shared state, and
 * re-initializes the reward-video helper only when either has changed. adDeviceCheck stores a
 * server-side device check result in Constant.
 */
package com.bytedance.djxdemo.tobit;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.DeviceUtils;
import com.bytedance.djxdemo.http.API;
import com.bytedance.djxdemo.utils.Constant;
import com.bytedance.djxdemo.utils.OkGoUtils;
import com.windmill.sdk.models.AdInfo;

import java.util.List;

public class AdApiUtils {

    /**
     * rewardStatus and click are sent unchanged alongside the ad's identifiers and eCPM.
     */
    public static void uploadRewardViewStatus(AdInfo adinfo, int rewardStatus, int click) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("load_id", adinfo.getLoadId());
        jsonObject.put("ecpm", adinfo.geteCPM());
        jsonObject.put("placement_id", adinfo.getPlacementId());
        jsonObject.put("network_placement_id", adinfo.getNetworkPlacementId());
        jsonObject.put("network_id", adinfo.getNetworkId());
        jsonObject.put("status", rewardStatus);
        jsonObject.put("click", click);
        OkGoUtils.post(API.UPLOAD_REWARD_VIDEO, jsonObject, new OkGoUtils.PostRequest() {
            @Override
            public void onSuccess(String responseData) {
                Log.e("test", "uploadRewardViewStatus responseData:" + responseData);

            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * source labels where the ad appeared; callers here pass "banner" and "screen".
     */
    public static void uploadAdLog(AdInfo adinfo, String source) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("load_id", adinfo.getLoadId());
        jsonObject.put("ecpm", adinfo.geteCPM());
        jsonObject.put("ad_type", adinfo.getAdType());
        jsonObject.put("source", source);
        jsonObject.put("placement_id", adinfo.getPlacementId());
        jsonObject.put("network_id", adinfo.getNetworkId());
        jsonObject.put("group_id", adinfo.getGroupId());
        jsonObject.put("rule_id", adinfo.getRuleId());
        jsonObject.put("ab_flag", adinfo.getAbFlag());
        OkGoUtils.post(API.UPLOAD_AD_LOG, jsonObject, new OkGoUtils.PostRequest() {
            @Override
            public void onSuccess(String responseData) {
                Log.e("test", "uploadAdLog responseData:" + responseData);

            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * Sends the current Constant.level with the device info, then adopts whatever level the server
     * returns.
     */
    public static void requestADPush(Context context, IRequestADPush listener) {
        JSONObject param = new JSONObject();
        param.put("vol_id", Constant.getMSToken() + "");
        param.put("device_type", DeviceUtils.getModel() + "");
        param.put("device_brand", DeviceUtils.getManufacturer() + "");
        param.put("level", Constant.level + "");
        OkGoUtils.post(API.USER_AD_PUSH, param, new OkGoUtils.PostRequest() {
            @Override
            public void onSuccess(String info) {
                JSONObject jsonObject = JSON.parseObject(info);
                int level = jsonObject.getIntValue("level");
                List<Integer> filtrationList = jsonObject.getObject("filtration_list", List.class);
                // Re-initializes only on change. For example, stored level 2 with response level 3
                // triggers initToBit, while the same level and an equal list skip it.
                if (level != Constant.level || !Constant.areListsEqual(filtrationList, RewardVideoHelperV2.INSTANCE.filterAd)) {
                    Constant.level = level;
                    RewardVideoHelperV2.INSTANCE.filterAd = filtrationList;
                    RewardVideoHelperV2.INSTANCE.initToBit(context);
                }
                Log.d("Test", "过滤平台: " + filtrationList);
                // Called after every successful reply, changed or not; the empty onError means the
                // listener hears nothing on failure.
                listener.onSuccess();
            }

            @Override
            public void onError(String msg) {

            }
        });
    }
    public static void adDeviceCheck(){
        OkGoUtils.get(API.AD_DEVICE_CHECK, responseData -> {
            JSONObject jsonObject = JSON.parseObject(responseData);
            // A missing device_res reads as false.
            Constant.setAdDeviceCheck(jsonObject.getBooleanValue("device_res"));
        });

    }

    /**
     * Callback for something able to request the ad push settings.
     */
    public interface IAdApi {
        void requestADPush();
    }

    /**
     * Notified once the ad push settings have been applied.
     */
    public interface IRequestADPush {
        void onSuccess();
    }
}
