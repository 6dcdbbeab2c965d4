// Stand-in for the video-card content SDK (com.bytedance.sdk.dp), which is not served: performs the video-card requests over the catalog file catalog/videos.json.
package com.bytedance.sdk.dp.proguard.d;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.dp.proguard.ay.h;
import com.bytedance.sdk.dp.proguard.bb.b;
import com.bytedance.sdk.dp.proguard.bb.c;
import com.bytedance.sdk.dp.proguard.f.i;
import com.bytedance.sdk.dp.proguard.g.k;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class a {
    private static final a INSTANCE = new a();
    private static final String CATALOG = "catalog/videos.json";
    private static final int PAGE_SIZE = 10;
    private List<h> catalog;
    /** Next item per scene and category, for "loadmore". */
    private final Map<String, Integer> cursors = new HashMap<>();

    public static a a() {
        return INSTANCE;
    }

    /** Answers on the main looper with the request's page of items; extra request parameters are not used. */
    public void a(c<k> callback, i request, Map<String, Object> extra) {
        new Handler(Looper.getMainLooper()).post(() -> answer(callback, request));
    }

    private void answer(c<k> callback, i request) {
        List<h> all;
        try {
            all = catalog();
        } catch (Exception e) {
            callback.a(b.SOURCE_ERROR, b.a(b.SOURCE_ERROR) + ": " + e, null);
            return;
        }
        String reqId = UUID.randomUUID().toString();
        if (request.scene == null || request.scene.isEmpty()) {
            callback.a(b.NO_SCENE, b.a(b.NO_SCENE), new k(reqId, new ArrayList<>()));
            return;
        }
        String category = request.category == null ? "" : request.category;
        List<h> matching = new ArrayList<>();
        for (h item : all) {
            if (category.isEmpty() || category.equals(item.aa())) matching.add(item);
        }
        String key = request.scene + "|" + category;
        Integer cursor = cursors.get(key);
        int from = "loadmore".equals(request.refreshType) && cursor != null ? Math.min(cursor, matching.size()) : 0;
        int to = Math.min(from + PAGE_SIZE, matching.size());
        cursors.put(key, to);
        callback.a(new k(reqId, new ArrayList<>(matching.subList(from, to))));
    }

    private synchronized List<h> catalog() throws Exception {
        if (catalog == null) {
            InputStream in = a.class.getClassLoader().getResourceAsStream(CATALOG);
            if (in == null) throw new IllegalStateException(CATALOG + " not found");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream s = in) {
                byte[] buf = new byte[8192];
                for (int n; (n = s.read(buf)) > 0; ) out.write(buf, 0, n);
            }
            JSONArray videos = new JSONObject(out.toString("UTF-8")).getJSONArray("videos");
            List<h> list = new ArrayList<>();
            for (int n = 0; n < videos.length(); n++) list.add(new h(videos.getJSONObject(n)));
            catalog = list;
        }
        return catalog;
    }
}
