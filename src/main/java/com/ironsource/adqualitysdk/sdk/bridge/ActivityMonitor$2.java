package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

final class ActivityMonitor$2 implements BridgeCallback {

	final ActivityMonitor outer;

	public ActivityMonitor$2(final ActivityMonitor outer) {
		this.outer = outer;
	}

	@Override
	public final void onEvent(final String type, final List<Object> parameters) {
		ActivityMonitor.dispatch(outer, type, true, false, parameters);
		ActivityMonitor.schedule(outer, new ActivityMonitor$2$5(this, type, false, parameters), false);
		ActivityMonitor.schedule(outer, new ActivityMonitor$2$5(this, type, true, parameters), true);
	}

}
