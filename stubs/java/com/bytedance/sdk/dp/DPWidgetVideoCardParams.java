// Stand-in for the video-card content SDK (com.bytedance.sdk.dp), which is not served: the settings of a video-card load.
package com.bytedance.sdk.dp;

public class DPWidgetVideoCardParams {
    /** Scene the cards are shown in; a request without one is rejected by the content source. */
    public String mScene;
    /** Code id of the ad shown between the cards. */
    public String mVideoCardAdCodeId;
    public IDPVideoCardListener mListener;
    public IDPAdListener mAdListener;
}
