package com.bytedance.sdk.demo.base

/**
 * demo常量类
 */
object DemoConst {

    /**
     * SDK初始化状态标志
     */
    var isStartSuccess = false
    /**
     * SDK配置文件名
     */
    const val SDK_SETTINGS_CONFIG = "SDK_Setting_cxs.json"
    /**
     * 站点ID
     */
    const val SITE_ID = "YOUR_SITE_ID"
}
