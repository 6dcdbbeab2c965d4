package com.bytedance.sdk.demo.base.bus;

/**
 * Base of the events sent through {@link Bus}.
 */
public class BusEvent {
}
