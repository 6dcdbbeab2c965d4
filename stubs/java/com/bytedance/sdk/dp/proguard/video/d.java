// Stand-in for the video-card content SDK (com.bytedance.sdk.dp), which is not served: the loaded video cards handed to the load callback.
package com.bytedance.sdk.dp.proguard.video;

import com.bytedance.sdk.dp.DPWidgetVideoCardParams;

import java.util.List;

public class d {
    /** The items as answered, invalid ones included. */
    public final List<com.bytedance.sdk.dp.proguard.ay.h> items;
    /** What to show: valid items (ay.h) with ad placeholders (ay.i) between them. */
    public final List<Object> cards;
    public final DPWidgetVideoCardParams params;
    public final int sceneType;
    public final com.bytedance.sdk.dp.proguard.i.b adConfig;
    public final String category;
    public final com.bytedance.sdk.dp.proguard.ab.d.a extra;

    public d(List<com.bytedance.sdk.dp.proguard.ay.h> items, List<Object> cards, DPWidgetVideoCardParams params, int sceneType,
             com.bytedance.sdk.dp.proguard.i.b adConfig, String category, com.bytedance.sdk.dp.proguard.ab.d.a extra) {
        this.items = items;
        this.cards = cards;
        this.params = params;
        this.sceneType = sceneType;
        this.adConfig = adConfig;
        this.category = category;
        this.extra = extra;
    }
}
