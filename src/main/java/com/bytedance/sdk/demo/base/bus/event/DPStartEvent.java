/*
 * Bus event holding a single public isSuccess flag set by its constructor.
 */
package com.bytedance.sdk.demo.base.bus.event;

import com.bytedance.sdk.demo.base.bus.BusEvent;

public class DPStartEvent extends BusEvent {
	public boolean isSuccess;

	public DPStartEvent(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}
}
