/*
 * Bus event that carries one boolean result in its public isSuccess field.
 */
package com.bytedance.sdk.demo.base.bus.event;

import com.bytedance.sdk.demo.base.bus.BusEvent;

public class DJXStartEvent extends BusEvent {
	public boolean isSuccess;

	public DJXStartEvent(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}
}
