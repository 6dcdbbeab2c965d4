package com.bytedance.djxdemo.tobit;

/**
 * RewardVideoHelperV2 calls only videoComplete, advertiseClick and noAdvertising.
 */
public interface RewardVideoListener {
    /***
     *视频播放完成回调
     */
    void videoComplete();

    /***
     * 跳过回调
     */
    void skipMotivationalVideo();

    /***
     * 广告点击回调
     */
    void advertiseClick();

    /**
     * 没有广告返回回调
     */
    void noAdvertising();

    /***
     * 安装成功回调
     * @param req_id
     * @param src_id
     */
    void onInstalled(String req_id, String src_id);

    /****
     * 开始检查下载jar回调
     */
    void handleCheckInstalled();
}
