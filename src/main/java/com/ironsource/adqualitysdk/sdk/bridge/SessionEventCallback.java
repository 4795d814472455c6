/*
 * Relays each bridge event three times: first straight away through ActivityMonitor.dispatch, then
 * through two SessionEventTask runs on the monitor, one with the main flag off and one with it on.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

final class SessionEventCallback implements BridgeCallback {

	final ActivityMonitor outer;

	public SessionEventCallback(final ActivityMonitor outer) {
		this.outer = outer;
	}

	@Override
	public final void onEvent(final String type, final List<Object> parameters) {
		ActivityMonitor.dispatch(outer, type, true, false, parameters);
		ActivityMonitor.schedule(outer, new SessionEventTask(this, type, false, parameters), false);
		ActivityMonitor.schedule(outer, new SessionEventTask(this, type, true, parameters), true);
	}

}
