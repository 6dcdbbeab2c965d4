// Stand-in for the drama content SDK (com.bytedance.sdk.djx), which is not served: settings of the drama home.
package com.bytedance.sdk.djx.params;

import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaHomeListener;
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig;

/**
 * Plain holder whose chained setters each store one setting and return this; the back button and
 * page title default to shown.
 */
public class DJXWidgetDramaHomeParams {
    public final DJXDramaDetailConfig detailConfig;
    public boolean backBtn = true;
    public boolean pageTitle = true;
    /** Top padding in dp. */
    public int topOffset;
    public IDJXDramaHomeListener homeListener;

    private DJXWidgetDramaHomeParams(DJXDramaDetailConfig detailConfig) {
        this.detailConfig = detailConfig;
    }

    public static DJXWidgetDramaHomeParams obtain(DJXDramaDetailConfig detailConfig) {
        return new DJXWidgetDramaHomeParams(detailConfig);
    }

    public DJXWidgetDramaHomeParams showBackBtn(boolean show) {
        backBtn = show;
        return this;
    }

    public DJXWidgetDramaHomeParams showPageTitle(boolean show) {
        pageTitle = show;
        return this;
    }

    public DJXWidgetDramaHomeParams setTopOffset(int dp) {
        topOffset = dp;
        return this;
    }

    public DJXWidgetDramaHomeParams listener(IDJXDramaHomeListener listener) {
        homeListener = listener;
        return this;
    }
}
