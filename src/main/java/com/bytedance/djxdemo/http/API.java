/*
 * Holds the backend endpoint addresses as static strings, most of them built by appending a path
 * to the base HEAD. The fields get their first values when the class loads, from the default base.
 * initApi replaces HEAD with Constant.getHeadApi() when that value is non-empty, then rebuilds the
 * endpoints from the new base. Callers that need the configured base must read these fields after
 * initApi has run. A new HEAD-based endpoint must be added both to the field list and to initApi.
 */
package com.bytedance.djxdemo.http;

import android.text.TextUtils;

import com.bytedance.djxdemo.utils.Constant;

public class API {

    // 基础地址
    public static String HEAD = "https://api.backend.example/cxs-app/";
    /**
     * These fields are not final, so initApi can reassign them; their first values use whatever
     * HEAD holds at class load.
     */
    public static String IDIOM = HEAD + "api/words/ways";

    // 登录接口
    public static String LOGIN = HEAD + "api/login/wechat";
    // 用户信息
    public static String USER_INFO = HEAD + "api/user/info";
    // 签到信息
    public static String USER_DAILY = HEAD + "api/user/daily";
    // 新用户引导获取金币
    public static String USER_REWARD_NEW = HEAD + "api/reward/new";
    // 浏览记录
    public static String USER_LOG = HEAD + "api/user/log";
    public static String USER_AD_TID = HEAD + "api/ad/tid";
    // 获取通关信息
    public static String WORDS_PASSWAY = HEAD + "api/words/passway";
    // 通关
    public static String REWARD_WAY = HEAD + "api/reward/way";
    // 获取用户信息 检测是否实名认证
    public static String USER_VERIFY = HEAD + "api/user/verify";
    // APP更新
    public static String USER_VERSION = HEAD + "api/version/info";
    /// 广告轮播
    public static String USER_AD_PUSH = HEAD + "api/ad/push";
    /// 运行记录
    public static String USER_ERRLOG = HEAD + "api/user/errlog";

    // 测试用
    public static String TEST_INFO = HEAD + "api/test/info";
    // 初始化接口
    public static String INIT_INFO = HEAD + "api/init/config";
    // 初始化广告接口
    public static String INIT_AD_FILTRATION = HEAD + "api/ad/filtration";
    // 下载广告接口
    public static String INIT_AD_DOWN_FILTRATION = HEAD + "api/ad/down/filtration";

    /// 广告保活玩法
    public static final String AD_KEEP = HEAD + "api/ad/keep";

    // 读取短剧奖励配置信息
    public static String DRAMA_REWARD_CONFIG = HEAD + "api/reward/config/tv";
    // 阅读小说奖励配置信息
    public static String NOVEL_REWARD_CONFIG = HEAD + "api/reward/config/read";
    // 获取签到信息
    public static String SIGN_DAILY_INFO = HEAD + "api/reward/signin";
    /**
     * REWARD_NEW resolves to the same path as USER_REWARD_NEW.
     */
    public static String REWARD_NEW = HEAD + "api/reward/new";
    public static String REWARD_NEW_SIGN = HEAD + "api/reward/newsignin";

    // 短剧上报领取金币
    public static String UPLOAD_DRAMA_GOLD = HEAD + "api/reward/tvpoint";
    // 下一阶段要获得的金币
    public static String DRAMA_GOLD_NEXT = HEAD + "api/reward/config/next-tv";
    // 阅读小说上报
    public static String UPLOAD_NOVEL_TIME = HEAD + "api/reward/readtime";
    // 上报领取奖励视频的唯一标识
    public static String UPLOAD_REWARD_VIDEO = HEAD + "api/ad/videolog";

    // 上报时长日志接口
    public static String UPLOAD_AD_LOG = HEAD + "api/ad/log";
    // 广告设备检测上报
    public static String AD_DEVICE_CHECK = HEAD + "api/device/check";


    // 隐私协议
    public static String URL_PRIVICE = "http://about.docs.example/ccy/jynyn_privice.html";
    // 用户协议
    public static String URL_USER = "http://about.docs.example/ccy/jynyn_user.html";


    /// 重新包装一遍接口
    public static void initApi() {
        // A null or empty configured base keeps the current HEAD, so the default stays in effect.
        if (!TextUtils.isEmpty(Constant.getHeadApi())) {
            HEAD = Constant.getHeadApi();
        }

        // Every assignment below reads HEAD after the swap above, so each must stay below it, or
        // it would be built from the old base. For a configured base B, LOGIN becomes B followed
        // by api/login/wechat. The paths have no leading slash, so the base must end with one.
        IDIOM = HEAD + "api/words/ways";
        // 登录接口
        LOGIN = HEAD + "api/login/wechat";
        // 用户信息
        USER_INFO = HEAD + "api/user/info";
        // 签到信息
        USER_DAILY = HEAD + "api/user/daily";
        // 新用户引导获取金币
        USER_REWARD_NEW = HEAD + "api/reward/new";
        // 浏览记录
        USER_LOG = HEAD + "api/user/log";
        USER_AD_TID = HEAD + "api/ad/tid";
        // 获取通关信息
        WORDS_PASSWAY = HEAD + "api/words/passway";
        // 通关
        REWARD_WAY = HEAD + "api/reward/way";
        // 获取用户信息 检测是否实名认证
        USER_VERIFY = HEAD + "api/user/verify";
        // APP更新
        USER_VERSION = HEAD + "api/version/info";
        /// 广告轮播
        USER_AD_PUSH = HEAD + "api/ad/push";
        /// 运行记录
        USER_ERRLOG = HEAD + "api/user/errlog";

        // 测试用
        TEST_INFO = HEAD + "api/test/info";
        // 初始化接口
        INIT_INFO = HEAD + "api/init/config";
        USER_INFO = HEAD + "api/user/info";
        // 初始化广告接口
        INIT_AD_FILTRATION = HEAD + "api/ad/filtration";
        // 下载广告接口
        INIT_AD_DOWN_FILTRATION = HEAD + "api/ad/down/filtration";

        // 读取短剧奖励配置信息
        DRAMA_REWARD_CONFIG = HEAD + "api/reward/config/tv";
        // 阅读小说奖励配置信息
        NOVEL_REWARD_CONFIG = HEAD + "api/reward/config/read";
        // 获取签到信息
        SIGN_DAILY_INFO = HEAD + "api/reward/signin";
        // Calling initApi again with the same configured base gives the same values, since each
        // call rebuilds from HEAD.
        REWARD_NEW = HEAD + "api/reward/new";
        REWARD_NEW_SIGN = HEAD + "api/reward/newsignin";

        // 短剧上报领取金币
        UPLOAD_DRAMA_GOLD = HEAD + "api/reward/tvpoint";
        // 下一阶段要获得的金币
        DRAMA_GOLD_NEXT = HEAD + "api/reward/config/next-tv";
        // 阅读小说上报
        UPLOAD_NOVEL_TIME = HEAD + "api/reward/readtime";
        // 上报领取奖励视频的唯一标识
        UPLOAD_REWARD_VIDEO = HEAD + "api/ad/videolog";
        // 上报时长日志接口
        UPLOAD_AD_LOG = HEAD + "api/ad/log";
        // 广告设备检测上报
        AD_DEVICE_CHECK = HEAD + "api/device/check";

    }
}
