package com.bytedance.djxdemo.config;

/**
 * 发布的版本的配置文件
 */
public class ReleaseConfig {

    //是否显示小说板块
    public static boolean isShowNovel = false;
}
