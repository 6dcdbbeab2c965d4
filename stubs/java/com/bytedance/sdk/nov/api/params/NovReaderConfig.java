// Stand-in for the story content SDK (com.bytedance.sdk.nov), which is not served: the reader's settings, listeners and view providers.
package com.bytedance.sdk.nov.api.params;

import com.bytedance.sdk.nov.api.iface.INovBannerAdProvider;
import com.bytedance.sdk.nov.api.iface.INovLockerInterceptor;
import com.bytedance.sdk.nov.api.iface.INovLockerViewProvider;
import com.bytedance.sdk.nov.api.iface.INovMenuDialogViewProvider;
import com.bytedance.sdk.nov.api.iface.INovMiddleLineAdProvider;
import com.bytedance.sdk.nov.api.iface.INovMiddlePageAdProvider;
import com.bytedance.sdk.nov.api.iface.INovReaderListener;
import com.bytedance.sdk.nov.api.iface.INovUnlockListener;

public class NovReaderConfig {
    public enum NovRewardAdMode { MODE_SDK, MODE_CUSTOM }

    public enum NovPageTurnMode { TURN_LEFT_RIGHT_TRANSLATE, TURN_LEFT_RIGHT_SIMULATE, TURN_LEFT_RIGHT_SLIP, TURN_UP_DOWN }

    public enum NovEndPageCardStyle { STYLE_ONLY_TEXT, STYLE_MIX }

    private String rewardCodeId;
    private NovRewardAdMode rewardAdMode = NovRewardAdMode.MODE_SDK;
    private INovUnlockListener unlockListener;
    private INovReaderListener readerListener;
    private INovLockerViewProvider customLockerViewProvider;
    private INovMenuDialogViewProvider customMenuDialogViewProvider;
    private INovLockerInterceptor lockerInterceptor;
    private INovMiddleLineAdProvider middleLineAdProvider;
    private INovMiddlePageAdProvider middlePageAdProvider;
    private INovBannerAdProvider bannerViewAdProvider;
    /** Null: left-right translate. */
    private NovPageTurnMode defaultPageTurnMode;
    /** Body text size in sp. */
    private int defaultTextSize = 18;
    private int endPageRecSize = 3;
    private NovEndPageCardStyle endPageCardStyle = NovEndPageCardStyle.STYLE_MIX;

    public String getRewardCodeId() { return rewardCodeId; }
    public void setRewardCodeId(String rewardCodeId) { this.rewardCodeId = rewardCodeId; }
    public NovRewardAdMode getRewardAdMode() { return rewardAdMode; }
    public void setRewardAdMode(NovRewardAdMode rewardAdMode) { this.rewardAdMode = rewardAdMode; }
    public INovUnlockListener getUnlockListener() { return unlockListener; }
    public void setUnlockListener(INovUnlockListener unlockListener) { this.unlockListener = unlockListener; }
    public INovReaderListener getReaderListener() { return readerListener; }
    public void setReaderListener(INovReaderListener readerListener) { this.readerListener = readerListener; }
    public INovLockerViewProvider getCustomLockerViewProvider() { return customLockerViewProvider; }
    public void setCustomLockerViewProvider(INovLockerViewProvider customLockerViewProvider) { this.customLockerViewProvider = customLockerViewProvider; }
    public INovMenuDialogViewProvider getCustomMenuDialogViewProvider() { return customMenuDialogViewProvider; }
    public void setCustomMenuDialogViewProvider(INovMenuDialogViewProvider customMenuDialogViewProvider) { this.customMenuDialogViewProvider = customMenuDialogViewProvider; }
    public INovLockerInterceptor getLockerInterceptor() { return lockerInterceptor; }
    public void setLockerInterceptor(INovLockerInterceptor lockerInterceptor) { this.lockerInterceptor = lockerInterceptor; }
    public INovMiddleLineAdProvider getMiddleLineAdProvider() { return middleLineAdProvider; }
    public void setMiddleLineAdProvider(INovMiddleLineAdProvider middleLineAdProvider) { this.middleLineAdProvider = middleLineAdProvider; }
    public INovMiddlePageAdProvider getMiddlePageAdProvider() { return middlePageAdProvider; }
    public void setMiddlePageAdProvider(INovMiddlePageAdProvider middlePageAdProvider) { this.middlePageAdProvider = middlePageAdProvider; }
    public INovBannerAdProvider getBannerViewAdProvider() { return bannerViewAdProvider; }
    public void setBannerViewAdProvider(INovBannerAdProvider bannerViewAdProvider) { this.bannerViewAdProvider = bannerViewAdProvider; }
    public NovPageTurnMode getDefaultPageTurnMode() { return defaultPageTurnMode; }
    public void setDefaultPageTurnMode(NovPageTurnMode mode) { this.defaultPageTurnMode = mode; }
    public int getDefaultTextSize() { return defaultTextSize; }
    public void setDefaultTextSize(int defaultTextSize) { this.defaultTextSize = defaultTextSize; }
    public int getEndPageRecSize() { return endPageRecSize; }
    public void setEndPageRecSize(int endPageRecSize) { this.endPageRecSize = endPageRecSize; }
    public NovEndPageCardStyle getEndPageCardStyle() { return endPageCardStyle; }
    public void setEndPageCardStyle(NovEndPageCardStyle style) { this.endPageCardStyle = style; }
}
