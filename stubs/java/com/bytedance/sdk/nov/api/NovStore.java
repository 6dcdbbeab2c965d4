// Stand-in for the story content SDK (com.bytedance.sdk.nov), which is not served: the service over the catalog
// (classpath catalog/stories.json) with history, shelf, unlocked chapters and login kept in SharedPreferences.
package com.bytedance.sdk.nov.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.djx.model.DJXError;
import com.bytedance.sdk.djx.model.DJXOthers;
import com.bytedance.sdk.nov.api.model.NovCategory;
import com.bytedance.sdk.nov.api.model.NovStory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class NovStore implements INovService {
    static final int ERR_PARAM = 400, ERR_NOT_LOGIN = 401, ERR_NOT_FOUND = 404;

    static final class Chapter {
        final String title;
        final List<String> text = new ArrayList<>();

        Chapter(String title) { this.title = title; }
    }

    static final class Book {
        int id, categoryId, free;
        String title, author, desc, cover;
        final List<Chapter> chapters = new ArrayList<>();
    }

    private final SharedPreferences sp;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<Integer, String> categories = new LinkedHashMap<>();
    private final Map<Integer, Book> books = new LinkedHashMap<>();

    NovStore(Context context) throws Exception {
        sp = context.getSharedPreferences("nov_sdk", Context.MODE_PRIVATE);
        InputStream in = NovStore.class.getClassLoader().getResourceAsStream("catalog/stories.json");
        if (in == null) throw new IllegalStateException("catalog/stories.json missing");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
        JSONObject root = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        JSONArray cats = root.getJSONArray("categories");
        for (int i = 0; i < cats.length(); i++) {
            categories.put(cats.getJSONObject(i).getInt("id"), cats.getJSONObject(i).getString("name"));
        }
        JSONArray list = root.getJSONArray("stories");
        for (int i = 0; i < list.length(); i++) {
            JSONObject o = list.getJSONObject(i);
            Book b = new Book();
            b.id = o.getInt("id");
            b.categoryId = o.getInt("category");
            b.free = o.optInt("free", 1);
            b.title = o.getString("title");
            b.author = o.getString("author");
            b.desc = o.optString("desc");
            b.cover = o.optString("cover");
            JSONArray chs = o.getJSONArray("chapters");
            for (int c = 0; c < chs.length(); c++) {
                Chapter ch = new Chapter(chs.getJSONObject(c).getString("title"));
                JSONArray text = chs.getJSONObject(c).getJSONArray("text");
                for (int t = 0; t < text.length(); t++) ch.text.add(text.getString(t));
                b.chapters.add(ch);
            }
            books.put(b.id, b);
        }
    }

    // ---- saved state ----

    /** Story id -> chapter reached, most recently read first. */
    private Map<Integer, Integer> history() {
        Map<Integer, Integer> map = new LinkedHashMap<>();
        try {
            JSONArray a = new JSONArray(sp.getString("history", "[]"));
            for (int i = 0; i < a.length(); i++) map.put(a.getJSONArray(i).getInt(0), a.getJSONArray(i).getInt(1));
        } catch (JSONException ignored) {
        }
        return map;
    }

    /** Shelved story ids, most recent first. */
    private List<Integer> favorites() {
        List<Integer> ids = new ArrayList<>();
        try {
            JSONArray a = new JSONArray(sp.getString("favorite", "[]"));
            for (int i = 0; i < a.length(); i++) ids.add(a.getInt(i));
        } catch (JSONException ignored) {
        }
        return ids;
    }

    synchronized void recordHistory(int storyId, int chapter) {
        Map<Integer, Integer> old = history();
        old.remove(storyId);
        JSONArray a = new JSONArray().put(new JSONArray().put(storyId).put(chapter));
        for (Map.Entry<Integer, Integer> e : old.entrySet()) a.put(new JSONArray().put(e.getKey()).put(e.getValue()));
        sp.edit().putString("history", a.toString()).apply();
    }

    /** Returns whether the shelf changed. */
    synchronized boolean setFavorite(int storyId, boolean on) {
        List<Integer> ids = favorites();
        boolean had = ids.remove((Integer) storyId);
        if (on) ids.add(0, storyId);
        sp.edit().putString("favorite", new JSONArray(ids).toString()).apply();
        return had != on;
    }

    boolean isUnlocked(int storyId, int chapter) {
        return sp.getStringSet("unlocked", new HashSet<>()).contains(storyId + ":" + chapter);
    }

    synchronized void unlock(int storyId, int chapter) {
        Set<String> set = new HashSet<>(sp.getStringSet("unlocked", new HashSet<>()));
        set.add(storyId + ":" + chapter);
        sp.edit().putStringSet("unlocked", set).apply();
    }

    Book book(int id) {
        return books.get(id);
    }

    NovStory story(int id) {
        Book b = books.get(id);
        return b == null ? null : stories(Collections.singletonList(b)).get(0);
    }

    private List<NovStory> stories(Collection<Book> list) {
        Map<Integer, Integer> read = history();
        List<Integer> fav = favorites();
        List<NovStory> out = new ArrayList<>();
        for (Book b : list) {
            Integer index = read.get(b.id);
            out.add(new NovStory(b.id, b.title, b.author, b.desc, b.cover, b.categoryId, categories.get(b.categoryId),
                    b.chapters.size(), index == null ? 0 : index, fav.contains(b.id)));
        }
        return out;
    }

    /** Stories of the same category first, then the others; never the story itself. */
    List<NovStory> recommend(Book self, int size) {
        List<Book> same = new ArrayList<>(), other = new ArrayList<>();
        for (Book b : books.values()) {
            if (b.id != self.id) (b.categoryId == self.categoryId ? same : other).add(b);
        }
        same.addAll(other);
        return stories(same.subList(0, Math.min(Math.max(size, 0), same.size())));
    }

    private List<Book> ordered(Collection<Book> list, int order) {
        List<Book> out = new ArrayList<>(list);
        if (order == 2) Collections.reverse(out);
        return out;
    }

    // ---- answers ----

    private <T> void ok(INovCallback<T> cb, T data, DJXOthers others) {
        main.post(() -> cb.onSuccess(data, others));
    }

    private void fail(INovCallback<?> cb, int code, String msg) {
        main.post(() -> cb.onError(new DJXError(code, msg)));
    }

    private void page(List<NovStory> all, int page, int count, INovCallback<List<NovStory>> cb) {
        if (page < 1 || count < 1) {
            fail(cb, ERR_PARAM, "page and count must be positive");
            return;
        }
        int from = (int) Math.min(all.size(), (long) (page - 1) * count), to = Math.min(all.size(), from + count);
        ok(cb, new ArrayList<>(all.subList(from, to)), new DJXOthers(to < all.size()));
    }

    @Override
    public void requestCategoryList(INovCallback<List<NovCategory>> callback) {
        List<NovCategory> list = new ArrayList<>();
        for (Map.Entry<Integer, String> e : categories.entrySet()) list.add(new NovCategory(e.getKey(), e.getValue()));
        ok(callback, list, new DJXOthers(false));
    }

    @Override
    public void searchStory(String query, boolean fuzzy, int page, int count, INovCallback<List<NovStory>> callback) {
        String q = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        if (q.isEmpty()) {
            fail(callback, ERR_PARAM, "empty query");
            return;
        }
        List<Book> found = new ArrayList<>();
        for (Book b : books.values()) {
            boolean hit = fuzzy ? (b.title + "\n" + b.author + "\n" + b.desc).toLowerCase(Locale.ROOT).contains(q)
                    : b.title.toLowerCase(Locale.ROOT).equals(q);
            if (hit) found.add(b);
        }
        page(stories(found), page, count, callback);
    }

    @Override
    public void requestStoryByCategory(int categoryId, int order, int page, int count, INovCallback<List<NovStory>> callback) {
        if (!categories.containsKey(categoryId)) {
            fail(callback, ERR_NOT_FOUND, "category not found: " + categoryId);
            return;
        }
        List<Book> found = new ArrayList<>();
        for (Book b : books.values()) if (b.categoryId == categoryId) found.add(b);
        page(stories(ordered(found, order)), page, count, callback);
    }

    @Override
    public void requestStoryByIds(List<Integer> ids, int page, int count, INovCallback<List<NovStory>> callback) {
        if (ids == null || ids.isEmpty()) {
            fail(callback, ERR_PARAM, "no story id");
            return;
        }
        List<Book> found = new ArrayList<>();
        for (Integer id : ids) if (id != null && books.containsKey(id)) found.add(books.get(id));
        if (found.isEmpty()) fail(callback, ERR_NOT_FOUND, "story not found: " + ids);
        else page(stories(found), page, count, callback);
    }

    @Override
    public void requestStoryFeed(int page, int count, int order, INovCallback<List<NovStory>> callback) {
        List<NovStory> all = stories(ordered(books.values(), order)), unread = new ArrayList<>(), read = new ArrayList<>();
        for (NovStory s : all) (s.getIndex() > 0 ? read : unread).add(s);
        unread.addAll(read);
        page(unread, page, count, callback);
    }

    @Override
    public void getStoryHistory(int page, int count, INovCallback<List<NovStory>> callback) {
        List<Book> list = new ArrayList<>();
        for (Integer id : history().keySet()) if (books.containsKey(id)) list.add(books.get(id));
        page(stories(list), page, count, callback);
    }

    @Override
    public void getStoryFavorite(int page, int count, INovCallback<List<NovStory>> callback) {
        List<Book> list = new ArrayList<>();
        for (Integer id : favorites()) if (books.containsKey(id)) list.add(books.get(id));
        page(stories(list), page, count, callback);
    }

    @Override
    public void storyFavorite(int storyId, INovCallback<Boolean> callback) {
        if (!books.containsKey(storyId)) fail(callback, ERR_NOT_FOUND, "story not found: " + storyId);
        else ok(callback, setFavorite(storyId, true), null);
    }

    @Override
    public void storyFavoriteCancel(int storyId, INovCallback<Boolean> callback) {
        if (!books.containsKey(storyId)) fail(callback, ERR_NOT_FOUND, "story not found: " + storyId);
        else ok(callback, setFavorite(storyId, false), null);
    }

    @Override
    public void login(String uid, INovCallback<Boolean> callback) {
        if (uid == null || uid.trim().isEmpty()) {
            fail(callback, ERR_PARAM, "uid is empty");
            return;
        }
        sp.edit().putString("uid", uid.trim()).apply();
        ok(callback, true, null);
    }

    @Override
    public void logout(INovCallback<Boolean> callback) {
        if (!isLogin()) {
            fail(callback, ERR_NOT_LOGIN, "not logged in");
            return;
        }
        sp.edit().remove("uid").apply();
        ok(callback, true, null);
    }

    @Override
    public boolean isLogin() {
        return sp.contains("uid");
    }
}
