// Stand-in for the video-card content SDK (com.bytedance.sdk.dp), which is not served: the store of loaded ads, filled by its loader, keyed by code id.
package com.bytedance.sdk.dp.proguard.i;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class d {
    private static final d INSTANCE = new d();
    private final Map<String, Integer> loaded = new HashMap<>();
    private int generation;

    public static d a() {
        return INSTANCE;
    }

    /** Loads count ads for the config; they arrive on the main looper after delayMs. */
    public void load(b config, int count, long delayMs) {
        int gen = generation;
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (gen == generation) put(config.a(), count);
        }, delayMs);
    }

    /** count ads of the code id arrive: stored, then announced on the event bus. */
    public void put(String codeId, int count) {
        Integer n = loaded.get(codeId);
        loaded.put(codeId, (n == null ? 0 : n) + count);
        com.bytedance.sdk.dp.proguard.by.b.a().post(new com.bytedance.sdk.dp.proguard.az.a(codeId));
    }

    /** Drops the loaded ads and the loads still under way. */
    public void clear() {
        loaded.clear();
        generation++;
    }

    private int count(b config) {
        Integer n = config == null ? null : loaded.get(config.a());
        return n == null ? 0 : n;
    }

    /** Ad info sent with a content request: the code id and the ads loaded for it; null without a config. */
    public String a(b config) {
        return config == null ? null : "{\"ad_id\":\"" + config.a() + "\",\"ad_count\":" + count(config) + "}";
    }

    /** Whether the ad with this index (0 = first of a page) is loaded for the config. */
    public boolean a(b config, int index) {
        return count(config) > index;
    }
}
