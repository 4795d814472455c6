/*
 * Lets a script decide which views count: accept runs the evaluator on the monitor's root scope,
 * passing the monitor and the view as the only argument.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.View;

import java.util.Collections;

final class ScriptViewFilter implements ViewClickFilter {

	private Callable evaluator;
	private ActivityMonitor outer;
	public ScriptViewFilter(final ActivityMonitor outer, final Callable evaluator) {
		this.outer = outer;
		this.evaluator = evaluator;
	}

	@Override
	public final boolean accept(final View v) {
		return this.evaluator.call(ActivityMonitor.rootScope(outer), outer, Collections.singletonList(v)).isTrue();
	}
}
