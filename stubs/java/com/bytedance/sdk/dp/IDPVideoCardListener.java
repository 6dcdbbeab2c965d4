// Stand-in for the video-card content SDK (com.bytedance.sdk.dp), which is not served: reports of the video-card requests.
package com.bytedance.sdk.dp;

import java.util.List;
import java.util.Map;

public abstract class IDPVideoCardListener {
    public void onDPRequestStart(Map<String, Object> map) {
    }

    /** One map per item returned (req_id, group_id, title, video_duration, ...). */
    public void onDPRequestSuccess(List<Map<String, Object>> list) {
    }

    /** map holds the req_id when the content source answered, else null. */
    public void onDPRequestFail(int code, String msg, Map<String, Object> map) {
    }
}
