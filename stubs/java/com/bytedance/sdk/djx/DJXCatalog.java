// Stand-in for the drama content SDK (com.bytedance.sdk.djx), which is not served: the catalog (classpath
// data file catalog/dramas.json) and the user's history, follows, unlocks and login, kept in SharedPreferences.
package com.bytedance.sdk.djx;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.sdk.djx.model.DJXDrama;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.UUID;

/**
 * Stands in for the SDK's server side. The constructor reads the whole catalog from the class-path
 * file catalog/dramas.json into memory. History, follows and unlocked episodes are kept as JSON
 * text or ints in the private SharedPreferences file djx_sdk. History and follows are rewritten on
 * each change with the touched id moved to the front, and their lists skip ids missing from the
 * catalog.
 */
final class DJXCatalog {
    private final List<DJXDrama> dramas = new ArrayList<>();
    private final SharedPreferences prefs;

    DJXCatalog(Context context) throws IOException, JSONException {
        prefs = context.getSharedPreferences("djx_sdk", Context.MODE_PRIVATE);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = DJXCatalog.class.getResourceAsStream("/catalog/dramas.json")) {
            if (in == null) throw new IOException("catalog/dramas.json not on the class path");
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        }
        JSONArray array = new JSONArray(new String(out.toByteArray(), StandardCharsets.UTF_8));
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            DJXDrama d = new DJXDrama();
            d.id = o.getLong("id");
            d.title = o.getString("title");
            d.coverImage = o.getString("cover");
            d.type = o.getString("type");
            d.total = o.getInt("total");
            d.desc = o.optString("desc");
            dramas.add(d);
        }
    }

    static <T> List<T> page(List<T> all, int page, int count) {
        int from = Math.min(all.size(), (page - 1) * count);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + count)));
    }

    static DJXDrama withIndex(DJXDrama d, int index) {
        DJXDrama copy = new DJXDrama();
        copy.id = d.id;
        copy.title = d.title;
        copy.coverImage = d.coverImage;
        copy.type = d.type;
        copy.desc = d.desc;
        copy.total = d.total;
        copy.index = index;
        return copy;
    }

    List<String> categories() {
        LinkedHashSet<String> set = new LinkedHashSet<>();
        for (DJXDrama d : dramas) set.add(d.type);
        return new ArrayList<>(set);
    }

    List<DJXDrama> all() {
        return new ArrayList<>(dramas);
    }

    List<DJXDrama> byCategory(String category, int order) {
        List<DJXDrama> list = new ArrayList<>();
        for (DJXDrama d : dramas) if (d.type.equals(category)) list.add(d);
        // Newest first here is only the catalog file's order reversed, since no date is read from
        // the file.
        if (order == 1) Collections.reverse(list);
        return list;
    }

    DJXDrama find(long id) {
        for (DJXDrama d : dramas) if (d.id == id) return d;
        return null;
    }

    private JSONArray array(String key) {
        try {
            return new JSONArray(prefs.getString(key, "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    /** History entries {id, index}, last watched first. */
    int historyIndex(long id) {
        JSONArray history = array("history");
        for (int i = 0; i < history.length(); i++) {
            JSONObject o = history.optJSONObject(i);
            if (o.optLong("id") == id) return o.optInt("index");
        }
        return 0;
    }

    void recordHistory(long id, int index) {
        JSONArray old = array("history");
        JSONArray history = new JSONArray();
        try {
            history.put(new JSONObject().put("id", id).put("index", index));
        } catch (JSONException ignored) {
        }
        for (int i = 0; i < old.length(); i++) {
            if (old.optJSONObject(i).optLong("id") != id) history.put(old.optJSONObject(i));
        }
        prefs.edit().putString("history", history.toString()).apply();
    }

    List<DJXDrama> history() {
        JSONArray history = array("history");
        List<DJXDrama> list = new ArrayList<>();
        for (int i = 0; i < history.length(); i++) {
            JSONObject o = history.optJSONObject(i);
            DJXDrama d = find(o.optLong("id"));
            if (d != null) list.add(withIndex(d, o.optInt("index")));
        }
        return list;
    }

    /** Followed ids, last followed first. */
    boolean isFollowed(long id) {
        JSONArray follows = array("follows");
        for (int i = 0; i < follows.length(); i++) if (follows.optLong(i) == id) return true;
        return false;
    }

    void setFollowed(long id, boolean followed) {
        JSONArray old = array("follows");
        JSONArray follows = new JSONArray();
        if (followed) follows.put(id);
        for (int i = 0; i < old.length(); i++) if (old.optLong(i) != id) follows.put(old.optLong(i));
        prefs.edit().putString("follows", follows.toString()).apply();
    }

    List<DJXDrama> follows() {
        JSONArray follows = array("follows");
        List<DJXDrama> list = new ArrayList<>();
        for (int i = 0; i < follows.length(); i++) {
            DJXDrama d = find(follows.optLong(i));
            if (d != null) list.add(withIndex(d, historyIndex(d.id)));
        }
        return list;
    }

    /** Last episode unlocked through the unlock listener (0: none). */
    int unlocked(long id) {
        return prefs.getInt("unlocked_" + id, 0);
    }

    void setUnlocked(long id, int episodes) {
        prefs.edit().putInt("unlocked_" + id, episodes).apply();
    }

    /** The uid is derived from the token, so one user keeps one uid. */
    String login(String token) {
        String uid = UUID.nameUUIDFromBytes(token.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "").substring(0, 16);
        prefs.edit().putString("uid", uid).apply();
        return uid;
    }
}
