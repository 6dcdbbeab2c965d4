// Stand-in for the video-card content SDK (com.bytedance.sdk.dp), which is not served: the messages of the error codes.
package com.bytedance.sdk.dp.proguard.bb;

public class b {
    public static final int SOURCE_ERROR = -1;
    public static final int NO_SCENE = -2;
    public static final int EMPTY = -3;

    public static String a(int code) {
        switch (code) {
            case SOURCE_ERROR: return "内容源读取失败";
            case NO_SCENE: return "请求缺少 scene";
            case EMPTY: return "暂无内容";
            default: return "未知错误(" + code + ")";
        }
    }
}
