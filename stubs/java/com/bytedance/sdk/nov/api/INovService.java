// Stand-in for the story content SDK (com.bytedance.sdk.nov), which is not served: the story requests. Pages are 1-based; lists answer with DJXOthers(hasMore).
package com.bytedance.sdk.nov.api;

import com.bytedance.sdk.nov.api.model.NovCategory;
import com.bytedance.sdk.nov.api.model.NovStory;

import java.util.List;

public interface INovService {
    void requestCategoryList(INovCallback<List<NovCategory>> callback);

    /** fuzzy: title, author or summary contains the query; otherwise the title equals it. */
    void searchStory(String query, boolean fuzzy, int page, int count, INovCallback<List<NovStory>> callback);

    /** order 2: newest first, otherwise catalog order. */
    void requestStoryByCategory(int categoryId, int order, int page, int count, INovCallback<List<NovStory>> callback);

    /** In the order of ids; unknown ids are skipped, none found is an error. */
    void requestStoryByIds(List<Integer> ids, int page, int count, INovCallback<List<NovStory>> callback);

    /** All categories, stories not read yet first; order as in requestStoryByCategory. */
    void requestStoryFeed(int page, int count, int order, INovCallback<List<NovStory>> callback);

    /** Most recently read first. */
    void getStoryHistory(int page, int count, INovCallback<List<NovStory>> callback);

    /** Most recently shelved first. */
    void getStoryFavorite(int page, int count, INovCallback<List<NovStory>> callback);

    /** Answers whether the shelf changed. */
    void storyFavorite(int storyId, INovCallback<Boolean> callback);

    void storyFavoriteCancel(int storyId, INovCallback<Boolean> callback);

    void login(String uid, INovCallback<Boolean> callback);

    void logout(INovCallback<Boolean> callback);

    boolean isLogin();
}
