/*
 * Callback type that receives BusEvent objects through onBusEvent.
 */
package com.bytedance.sdk.demo.base.bus;

public interface IBusListener {
    void onBusEvent(BusEvent event);
}
