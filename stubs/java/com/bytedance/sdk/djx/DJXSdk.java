// Stand-in for the drama content SDK (com.bytedance.sdk.djx), which is not served: entry point over the
// catalog data file catalog/dramas.json.
package com.bytedance.sdk.djx;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig;
import com.bytedance.sdk.djx.model.DJXError;
import com.bytedance.sdk.djx.model.DJXOthers;
import com.bytedance.sdk.djx.params.DJXWidgetDramaHomeParams;
import com.bytedance.sdk.djx.params.DJXWidgetDrawParams;

import org.json.JSONObject;

import java.util.List;

/**
 * Mimics the drama SDK's entry points on local data. init keeps the application context and the
 * site_id and drops any loaded catalog. start then builds the DJXCatalog synchronously on the
 * caller's thread and posts its answer to the main looper, and so does every service call, even
 * when it fails. The service checks that start succeeded and that page and count are at least 1,
 * then pages the catalog lists. It reports hasMore while page times count is below the list size,
 * so page 2 at 10 per page over 25 items gives true.
 */
public final class DJXSdk {
    static final int ERROR_NOT_STARTED = -1;
    static final int ERROR_PARAMS = 1001;

    public interface StartListener {
        void onStartComplete(boolean success, String message);
    }

    private static Context context;
    private static String siteId;
    private static volatile DJXCatalog catalog;

    /** settings: JSON text with a non-empty "site_id"; anything else leaves the SDK uninitialised. */
    public static void init(Context ctx, String settings) {
        context = ctx.getApplicationContext();
        catalog = null;
        try {
            siteId = new JSONObject(settings).optString("site_id");
        } catch (Exception e) {
            siteId = null;
        }
    }

    /** Loads the catalog; answers on the main looper. */
    public static void start(StartListener listener) {
        String error = null;
        if (context == null || TextUtils.isEmpty(siteId)) {
            error = "not initialised: settings need a site_id";
        } else {
            try {
                catalog = new DJXCatalog(context);
            } catch (Exception e) {
                error = "catalog: " + e;
            }
        }
        String msg = error;
        new Handler(Looper.getMainLooper()).post(() -> listener.onStartComplete(msg == null, msg == null ? "ok" : msg));
    }

    public static boolean isStartSuccess() {
        return catalog != null;
    }

    public static String getVersion() {
        // A fixed string rather than a real SDK version.
        return "1.0.0-standin";
    }

    static DJXCatalog catalog() {
        return catalog;
    }

    public static IDJXService service() {
        return SERVICE;
    }

    public static IDJXWidgetFactory factory() {
        return FACTORY;
    }

    private static <T> void answer(IDJXService.IDJXCallback<T> cb, T data, DJXOthers others, DJXError error) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error != null) cb.onError(error);
            else cb.onSuccess(data, others);
        });
    }

    private static DJXError check(int page, int count) {
        if (catalog == null) return new DJXError(ERROR_NOT_STARTED, "sdk not started");
        return page < 1 || count < 1 ? new DJXError(ERROR_PARAMS, "page and count must be >= 1") : null;
    }

    private static void answerPage(IDJXService.IDJXCallback<List<DJXDrama>> cb, boolean history, int page, int count) {
        DJXError error = check(page, count);
        if (error != null) {
            answer(cb, null, null, error);
            return;
        }
        List<DJXDrama> all = history ? catalog.history() : catalog.follows();
        answer(cb, DJXCatalog.page(all, page, count), new DJXOthers(page * count < all.size()), null);
    }

    private static final IDJXService SERVICE = new IDJXService() {
        @Override
        public void requestDramaCategoryList(IDJXCallback<List<String>> callback) {
            DJXError error = check(1, 1);
            answer(callback, error == null ? catalog.categories() : null, null, error);
        }

        @Override
        public void requestDramaByCategory(String category, int page, int count, int order,
                                           IDJXCallback<List<? extends DJXDrama>> callback) {
            DJXError error = check(page, count);
            if (error != null) {
                answer(callback, null, null, error);
                return;
            }
            List<DJXDrama> all = catalog.byCategory(category, order);
            answer(callback, DJXCatalog.page(all, page, count), new DJXOthers(page * count < all.size()), null);
        }

        @Override
        public void getDramaHistory(int page, int count, IDJXCallback<List<DJXDrama>> callback) {
            answerPage(callback, true, page, count);
        }

        @Override
        public void getFavoriteDramas(int page, int count, IDJXCallback<List<DJXDrama>> callback) {
            answerPage(callback, false, page, count);
        }

        @Override
        public void login(String token, IDJXCallback<String> callback) {
            DJXError error = check(1, 1);
            if (error == null && TextUtils.isEmpty(token)) error = new DJXError(ERROR_PARAMS, "empty token");
            answer(callback, error == null ? catalog.login(token) : null, null, error);
        }
    };

    private static final IDJXWidgetFactory FACTORY = new IDJXWidgetFactory() {
        @Override
        public IDJXWidget createDramaHome(DJXWidgetDramaHomeParams params) {
            DJXHomeFragment fragment = new DJXHomeFragment();
            fragment.params = params;
            return fragment;
        }

        @Override
        public IDJXWidget createDraw(DJXWidgetDrawParams params) {
            DJXDrawFragment fragment = new DJXDrawFragment();
            fragment.params = params;
            return fragment;
        }

        @Override
        public void enterDramaDetail(Context context, DJXDrama drama, DJXDramaDetailConfig config) {
            DJXDramaDetailActivity.open(context, drama, config);
        }
    };
}
