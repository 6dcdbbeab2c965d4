// Stand-in for the story content SDK (com.bytedance.sdk.nov), which is not served: events of the reader. Every map holds "storyInfo" (NovStory); page and chapter events add "chapterId"
// (1-based chapter number as text), page events "pageIndex" (Integer).
package com.bytedance.sdk.nov.api.iface;

import android.app.Activity;

import com.bytedance.sdk.nov.api.model.NovStory;

import java.util.Map;

import kotlin.Pair;

public interface INovReaderListener {
    void onEnter(Map<String, ? extends Object> map);

    void onExit(Map<String, ? extends Object> map);

    void onPageSelected(Map<String, ? extends Object> map);

    /** Custom chapter lock: (is this chapter locked, first still-locked chapter id, for information); null leaves
     *  locking to the SDK (chapters past the story's free ones until unlocked). */
    Pair<Boolean, String> onChapterSelected(Map<String, ? extends Object> map);

    void onBookEnd(Map<String, ? extends Object> map);

    /** True: a back press goes to onBackPressed, which must end with callback.onFinished(). */
    boolean isDelegateBackPressed();

    void onBackPressed(Activity activity, NovStory story, INovBackCallback callback);

    interface INovBackCallback {
        /** Puts the story on the shelf (favourites). */
        void onShelf();

        /** Closes the reader. */
        void onFinished();
    }
}
