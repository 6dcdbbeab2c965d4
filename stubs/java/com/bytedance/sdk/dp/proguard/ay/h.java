// Stand-in for the video-card content SDK (com.bytedance.sdk.dp), which is not served: a video item of the content source.
package com.bytedance.sdk.dp.proguard.ay;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class h {
    private final long groupId;
    private final String title;
    private final int duration;
    private final long size;
    private final String category;
    private final a author;
    private final int contentType;
    private final boolean stick;
    private final boolean invalid;
    private final List<String> covers = new ArrayList<>();

    /** Reads an item of the catalog file. */
    public h(JSONObject o) {
        groupId = o.optLong("group_id");
        title = o.optString("title");
        duration = o.optInt("duration");
        size = o.optLong("size");
        category = o.optString("category");
        JSONObject au = o.optJSONObject("author");
        author = au == null ? null : new a(au.optString("name"));
        contentType = o.optInt("content_type");
        stick = o.optBoolean("is_stick");
        invalid = o.optBoolean("invalid");
        JSONArray cl = o.optJSONArray("cover_list");
        for (int n = 0; cl != null && n < cl.length(); n++) covers.add(cl.optString(n));
    }

    /** Whether the item can't be shown (e.g. taken down). */
    public boolean z() {
        return invalid;
    }

    public long J() {
        return groupId;
    }

    public String O() {
        return title;
    }

    /** Duration in seconds. */
    public int Z() {
        return duration;
    }

    /** Video size in bytes. */
    public long ac() {
        return size;
    }

    public String aa() {
        return category;
    }

    public a aj() {
        return author;
    }

    public int ay() {
        return contentType;
    }

    public boolean av() {
        return stick;
    }

    /** Cover image URLs. */
    public List<String> ah() {
        return covers;
    }
}
