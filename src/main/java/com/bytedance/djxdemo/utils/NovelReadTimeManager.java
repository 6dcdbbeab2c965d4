/*
 * Accumulates reading seconds under one Hawk key and uploads the running total. addReadTime adds
 * to the stored value; uploadReadTime sends it encrypted and, on success, subtracts only the
 * amount it sent.
 */
package com.bytedance.djxdemo.utils;

import com.alibaba.fastjson.JSONObject;
import com.bytedance.djxdemo.http.API;
import com.orhanobut.hawk.Hawk;

public class NovelReadTimeManager {
    // 用于存储阅读总时长的Key
    private static final String TOTAL_READ_TIME = "total_read_time";

    /**
     * 增加阅读时长
     *
     * @param readTime 要增加的阅读时长（秒）
     */
    public static void addReadTime(long readTime) {
        // Read-modify-write on one key; an unset key starts from 0.
        long currentReadTime = getTotalReadTime();
        currentReadTime += readTime; // 增加阅读时长
        saveTotalReadTime(currentReadTime);
    }

    /**
     * 获取当前的总阅读时长
     *
     * @return 当前的总阅读时长（秒）
     */
    public static long getTotalReadTime() {
        return Hawk.get(TOTAL_READ_TIME, 0L); // 默认值为0
    }

    /**
     * 保存总阅读时长到Hawk中
     *
     * @param totalReadTime 总阅读时长
     */
    private static void saveTotalReadTime(long totalReadTime) {
        Hawk.put(TOTAL_READ_TIME, totalReadTime);
    }

    /**
     * 清除阅读时长记录
     */
    public static void resetReadTime() {
        saveTotalReadTime(0); // 将阅读时长设置为0
    }

    public static void uploadReadTime(){
        // Captured before the request so the success handler subtracts exactly what was sent; e.g.
        // 120 sent and 30 added meanwhile leaves 30.
        long second=getTotalReadTime();
        JSONObject obj=new JSONObject();
        obj.put("second",second);
        obj.put("req_timestamp",System.currentTimeMillis()/1000);
        String encrypt = AesUtil.aesEncoder(obj.toJSONString());
        OkGoUtils.postByLog(API.UPLOAD_NOVEL_TIME, encrypt, new OkGoUtils.PostRequest() {
            @Override
            public void onSuccess(String response) {
                saveTotalReadTime(getTotalReadTime() - second); // 只减去已上传的时长，上传期间新增的保留
            }

            // Nothing is subtracted on failure, so the unsent seconds go out again with the next
            // upload.
            @Override
            public void onError(String error) {
            }
        });
    }
}
