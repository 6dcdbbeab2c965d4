// Stand-in for the story content SDK (com.bytedance.sdk.nov), which is not served: entry point. init keeps the
// context, start loads the catalog and answers on the main looper.
package com.bytedance.sdk.nov.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.djx.IDJXWidget;
import com.bytedance.sdk.nov.api.params.NovWidgetHomeParams;
import com.bytedance.sdk.nov.api.params.NovWidgetReaderParams;

public final class NovSdk {
    public interface StartListener {
        void onStartComplete(boolean success, String msg);
    }

    private static Context appContext;
    private static NovStore store;
    private static volatile boolean started;

    private static final INovWidgetFactory FACTORY = new INovWidgetFactory() {
        @Override
        public IDJXWidget createStoryHome(NovWidgetHomeParams params) {
            NovHomeFragment fragment = new NovHomeFragment();
            fragment.config = params == null ? null : params.readerConfig;
            return new IDJXWidget() {
                @Override
                public Fragment getFragment() { return fragment; }

                @Override
                public void openDramaGallery() { fragment.scrollToTop(); }

                @Override
                public void scrollToTop() { fragment.scrollToTop(); }
            };
        }

        @Override
        public void openReader(NovWidgetReaderParams params) {
            NovReaderActivity.open(appContext, params);
        }
    };

    private NovSdk() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void start(StartListener listener) {
        String error = null;
        if (appContext == null) {
            error = "NovSdk.init was not called";
        } else {
            try {
                store();
            } catch (Exception e) {
                error = e.toString();
            }
        }
        started = error == null;
        boolean success = started;
        String msg = success ? "started" : error;
        new Handler(Looper.getMainLooper()).post(() -> listener.onStartComplete(success, msg));
    }

    public static boolean isStartSuccess() {
        return started;
    }

    /** Null before init (or when the catalog can't be read). */
    public static INovService service() {
        if (appContext == null) return null;
        try {
            return store();
        } catch (Exception e) {
            return null;
        }
    }

    /** Null before init. */
    public static INovWidgetFactory factory() {
        return appContext == null ? null : FACTORY;
    }

    static synchronized NovStore store() throws Exception {
        if (store == null) store = new NovStore(appContext);
        return store;
    }
}
