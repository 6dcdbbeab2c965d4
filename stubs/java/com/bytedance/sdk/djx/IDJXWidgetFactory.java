// Stand-in for the drama content SDK (com.bytedance.sdk.djx), which is not served: its screens.
package com.bytedance.sdk.djx;

import android.content.Context;

import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig;
import com.bytedance.sdk.djx.params.DJXWidgetDramaHomeParams;
import com.bytedance.sdk.djx.params.DJXWidgetDrawParams;

public interface IDJXWidgetFactory {
    IDJXWidget createDramaHome(DJXWidgetDramaHomeParams params);

    IDJXWidget createDraw(DJXWidgetDrawParams params);

    /** Opens DJXDramaDetailActivity at drama.index (or the episode reached, or 1). */
    void enterDramaDetail(Context context, DJXDrama drama, DJXDramaDetailConfig config);
}
