// Stand-in for the video-card content SDK (com.bytedance.sdk.dp), which is not served: the loaded video cards handed to the load callback.
package com.bytedance.sdk.dp.proguard.video;

import com.bytedance.sdk.dp.DPWidgetVideoCardParams;

import java.util.List;

public class d {
    /** What to show: valid items (ay.h) with ad placeholders (ay.i) between them. */
    public final List<Object> cards;

    /** Only the cards are read by the host; the rest of the load's context is not kept. */
    public d(List<com.bytedance.sdk.dp.proguard.ay.h> items, List<Object> cards, DPWidgetVideoCardParams params, int sceneType,
             com.bytedance.sdk.dp.proguard.i.b adConfig, String category, com.bytedance.sdk.dp.proguard.ab.d.a extra) {
        this.cards = cards;
    }
}
