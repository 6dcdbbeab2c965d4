// Stand-in for the drama content SDK (com.bytedance.sdk.djx), which is not served: its data requests.
// Answers arrive on the main looper; pages count from 1.
package com.bytedance.sdk.djx;

import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXError;
import com.bytedance.sdk.djx.model.DJXOthers;

import java.util.List;

public interface IDJXService {
    interface IDJXCallback<T> {
        void onSuccess(T data, DJXOthers other);

        void onError(DJXError error);
    }

    void requestDramaCategoryList(IDJXCallback<List<String>> callback);

    /** order 0: catalog order, 1: newest first. An unknown category gives an empty list. */
    void requestDramaByCategory(String category, int page, int count, int order,
                                IDJXCallback<List<? extends DJXDrama>> callback);

    /** Watched dramas, last watched first; index is the episode reached. */
    void getDramaHistory(int page, int count, IDJXCallback<List<DJXDrama>> callback);

    /** Followed dramas, last followed first. */
    void getFavoriteDramas(int page, int count, IDJXCallback<List<DJXDrama>> callback);

    /** Logs the user of the host's token in; answers the uid. */
    void login(String token, IDJXCallback<String> callback);
}
