/*
 * Keeps a local ledger of gold awards in Hawk. addGoldRecord appends a record and raises the
 * stored total, the record count and the last-record time. uploadLocalGold sends an encrypted
 * snapshot of the ledger; on success it removes just those records and subtracts their gold from
 * the total. getRewardConfig first clears the ledger when the last record is from an earlier local
 * day, then requests either the initial reward config or the next tier, keyed by the stored
 * current number. The init flag, tier number and last-record time are shared state between these
 * methods, and a type 2 clear resets all three.
 */
package com.bytedance.djxdemo.utils;

import android.os.Build;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bytedance.djxdemo.bean.DramaGoldRecord;
import com.bytedance.djxdemo.bean.DramaRewardBean;
import com.bytedance.djxdemo.http.API;
import com.orhanobut.hawk.Hawk;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

public class GoldManager {
    // 用于存储金币记录的Key
    private static final String GOLD_RECORD_KEY = "gold_manager_gold_records";
    // 用于存储总金币数的Key
    private static final String TOTAL_GOLD_KEY = "gold_manager_total_gold";
    // 用于存储总金币笔数的Key
    private static final String TOTAL_NUM_KEY = "gold_manager_total_num";
    /**
     * Set once the initial config response has been handled; while it is unset, getRewardConfig
     * requests the initial config instead of the next tier.
     */
    private static final String IS_INIT = "gold_manager_is_init";
    /**
     * Millisecond time of the latest addGoldRecord call; isNewDay compares its local date with
     * today.
     */
    private static final String RECORD_LAST_TIME="gold_manager_last_time";
    /**
     * Tier number from the last config response, sent back as the num query parameter when asking
     * for the next tier.
     */
    private static final String RECORD_CURRENT_NUM="gold_manager_current_num";

    public interface IRewardConfig {
        void onSuccess(String config);
    }


    // 是否已初始化
    public static boolean getIsInit() {
        return Hawk.get(IS_INIT, false);
    }
    public static void setIsInit(boolean isInit) {
        Hawk.put(IS_INIT, isInit);
    }

    public static long getRecordLastTime() {
        return Hawk.get(RECORD_LAST_TIME, 0L);
    }
    public static void setRecordLastTime(long lastTime) {
        Hawk.put(RECORD_LAST_TIME, lastTime);
    }

    public static int getCurrentNum() {
        return Hawk.get(RECORD_CURRENT_NUM, 0);
    }
    public static void setCurrentNum(int currentNum) {
        Hawk.put(RECORD_CURRENT_NUM, currentNum);
    }

    /**
     * 添加一条金币记录
     *
     * @param id 发放金币的小说ID
     * @param goldChange 金币变化数量
     */
    public static void addGoldRecord(int id,int goldChange) {
        // 1. 获取当前的总金币数
        int totalGold = getTotalGold();
        // Each call reads the stored totals, adds to them and writes them back, so the new record
        // carries the balance including this change; e.g. a stored total of 30 and goldChange 10
        // give a record and a stored total of 40.
        int totalNum = getTotalNum();

        // 2. 计算新的总金币数和总笔数
        totalGold += goldChange;
        totalNum += 1;

        // 3. 获取现有的金币记录
        List<DramaGoldRecord> goldRecords = getGoldRecords();

        // 4. 创建新的金币记录
        long currentTime = System.currentTimeMillis();
        DramaGoldRecord newRecord = new DramaGoldRecord(
                id,       // 发放金币的小说ID
                currentTime,    // 时间戳
                goldChange,     // 金币变化数量
                totalGold       // 当前总金币数
        );

        // 5. 将新记录添加到列表中
        goldRecords.add(newRecord);

        // 6. 更新存储的记录和总金币数
        Hawk.put(GOLD_RECORD_KEY, goldRecords); // 使用Hawk存储更新后的记录
        Hawk.put(TOTAL_GOLD_KEY, totalGold);     // 使用Hawk存储更新后的总金币数
        Hawk.put(TOTAL_NUM_KEY, totalNum);       // 使用Hawk存储更新后的总金币笔数

        // Uses the same time as the record, so isNewDay is measured from the day of the latest
        // award.
        setRecordLastTime(currentTime);    // 时间戳
    }

    /**
     * 获取当前的金币记录
     *
     * @return 当前的金币记录列表
     */
    public static List<DramaGoldRecord> getGoldRecords() {
        // 从Hawk中获取金币记录列表
        return Hawk.get(GOLD_RECORD_KEY, new ArrayList<>());
    }

    /**
     * 获取总金币数
     *
     * @return 当前的总金币数
     */
    public static int getTotalGold() {
        return Hawk.get(TOTAL_GOLD_KEY, 0); // 从Hawk中获取总金币数，默认值为0
    }
    /**
     * 获取总金币笔数
     *
     * @return 当前的总金币笔数
     */
    public static int getTotalNum() {
        return Hawk.get(TOTAL_NUM_KEY, 0); // 从Hawk中获取总金币笔数，默认值为0
    }

    /**
     * 清除金币记录
     */
    public static void clearGoldRecords(int type) {
        // Type 1 drops only the ledger and total; types 2 and 0 also drop the last-record time,
        // tier number and init flag. No type removes the record count, and any other value deletes
        // nothing.
        if(type==1) {
            // 从Hawk中删除金币记录
            Hawk.delete(GOLD_RECORD_KEY);
            Hawk.delete(TOTAL_GOLD_KEY);
        }else if(type==2){
            Hawk.delete(GOLD_RECORD_KEY);
            Hawk.delete(TOTAL_GOLD_KEY);
            Hawk.delete(RECORD_LAST_TIME);
            Hawk.delete(RECORD_CURRENT_NUM);
            Hawk.delete(IS_INIT);
        }else if(type==0){
            Hawk.delete(GOLD_RECORD_KEY);
            Hawk.delete(TOTAL_GOLD_KEY);
            Hawk.delete(RECORD_LAST_TIME);
            Hawk.delete(RECORD_CURRENT_NUM);
            Hawk.delete(IS_INIT);
        }
    }

    /**
     * 上传本地的金币记录，成功后清除已上传的记录（上传期间新增的记录保留）
     */
    public static void uploadLocalGold() {
        // Snapshot taken before sending; records added while the request is in flight are not in
        // it and survive the success handler.
        List<DramaGoldRecord> sent = getGoldRecords();
        JSONArray arr=new JSONArray();
        arr.addAll(sent);
        JSONObject obj=new JSONObject();
        obj.put("list",arr);
        obj.put("req_timestamp",System.currentTimeMillis()/1000);
        // The JSON with the list and a seconds timestamp is encrypted here, then postByLog wraps
        // it under a log key.
        String encrypt = AesUtil.aesEncoder(obj.toJSONString());
        OkGoUtils.postByLog(API.UPLOAD_DRAMA_GOLD, encrypt, new OkGoUtils.PostRequest() {
            @Override
            public void onSuccess(String response) {
                // 只去掉本次上传的记录（按时间戳对应），并从总金币数中减去它们
                List<DramaGoldRecord> records = getGoldRecords();
                int uploadedGold = 0;
                // Each sent record removes at most one stored record with the same timestamp.
                // Example: A(10) and B(20) are sent, C(5) is added meanwhile for a total of 35;
                // success leaves [C] and a total of 5. The record count is not reduced.
                for (DramaGoldRecord record : sent) {
                    for (int i = 0; i < records.size(); i++) {
                        if (records.get(i).getTimestamp() == record.getTimestamp()) {
                            uploadedGold += records.remove(i).getGoldChange();
                            break;
                        }
                    }
                }
                Hawk.put(GOLD_RECORD_KEY, records);
                Hawk.put(TOTAL_GOLD_KEY, getTotalGold() - uploadedGold);
            }

            // On failure the ledger is untouched, so the next upload sends the same records again.
            @Override
            public void onError(String error) {
            }
        });
    }
    /**
     * 请求金币信息和各项配置参数，成功后保存本地
     */
    public static void getRewardConfig(IRewardConfig onRequestSuccessListener) {
        // 清除逻辑：如果是新的一天，清除金币记录
        if (isNewDay(getRecordLastTime())) {
            // Type 2 also deletes the init flag and last-record time, so the request below goes to
            // the initial config. Until addGoldRecord stores a new time, every call sees a zero
            // time and clears again.
            clearGoldRecords(2);
        }

        if (!getIsInit()) {//只做一次，后面继续请求下一档配置
            // OkGoUtils.get calls back only when the body parses; if parsing here throws, the
            // exception is logged there and the init flag stays unset.
            OkGoUtils.get(API.DRAMA_REWARD_CONFIG, response -> {
                // 解析响应并初始化金币管理
                DramaRewardBean gold = JSONObject.parseObject(response, DramaRewardBean.class);
                setCurrentNum(gold.getNum());
                setIsInit(true);
                onRequestSuccessListener.onSuccess(response);
            });
        }else {
            // The response's num replaces the stored number, so each call moves one tier on from
            // the last reply.
            OkGoUtils.get(API.DRAMA_GOLD_NEXT+"?num="+getCurrentNum(), response -> {
                // 解析响应并更新当前档位
                DramaRewardBean gold = JSONObject.parseObject(response, DramaRewardBean.class);
                setCurrentNum(gold.getNum());
                onRequestSuccessListener.onSuccess(response);
            });
        }
    }
    /**
     * 检查是否是新的一天
     *
     * @param timestamp 上次记录的时间戳
     * @return 如果是新的一天，返回 true；否则返回 false
     */
    public static boolean isNewDay(long timestamp) {
        // 检查日期是否已经更新
        if (timestamp == 0) {
            // Zero is also the default when no time is stored, so a fresh install or a cleared
            // state always counts as a new day.
            return true; // 还没有记录，视为新的一天
        }

        // java.time needs API 26; below it a stored nonzero time never triggers a clear.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LocalDate today = LocalDate.now();
            // Both dates use the device's default time zone; e.g. a record at 23:50 and a check at
            // 00:10 the next local day differ, giving true.
            LocalDate recordDate = Instant.ofEpochMilli(timestamp).atZone(ZoneId.systemDefault()).toLocalDate();
            return !today.equals(recordDate); // 是否是新的一天
        } else {
            // 低版本 API 不判断
            return false;
        }

    }

}
