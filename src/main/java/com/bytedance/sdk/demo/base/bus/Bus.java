package com.bytedance.sdk.demo.base.bus;

import com.bytedance.sdk.demo.base.bus.utils.CommonThread;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * In-app event bus: every event is posted to the main thread and handed to each listener registered
 * at delivery time.
 */
public class Bus {
    private static final Bus INSTANCE = new Bus();

    private final List<IBusListener> listeners = new CopyOnWriteArrayList<>();

    private Bus() {
    }

    public static Bus getInstance() {
        return INSTANCE;
    }

    public void addListener(IBusListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(IBusListener listener) {
        listeners.remove(listener);
    }

    public void sendEvent(BusEvent event) {
        CommonThread.runOnUiThread(() -> {
            for (IBusListener listener : listeners) {
                listener.onBusEvent(event);
            }
        });
    }
}
