// Stand-in for the video-card content SDK (com.bytedance.sdk.dp), which is not served: the SDK's event bus (events go to every listener registered when they are sent).
package com.bytedance.sdk.dp.proguard.by;

import java.util.concurrent.CopyOnWriteArrayList;

public class b {
    private static final b INSTANCE = new b();
    private final CopyOnWriteArrayList<c> listeners = new CopyOnWriteArrayList<>();

    public static b a() {
        return INSTANCE;
    }

    /** Registers a listener; one already registered stays registered once. */
    public void a(c listener) {
        if (listener != null) listeners.addIfAbsent(listener);
    }

    public void b(c listener) {
        listeners.remove(listener);
    }

    /** Delivers the event at once, on the caller's thread; listeners may unregister while called. */
    public void post(a event) {
        for (c listener : listeners) listener.a(event);
    }
}
