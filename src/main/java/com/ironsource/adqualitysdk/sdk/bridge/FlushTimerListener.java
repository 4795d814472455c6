/*
 * Reschedules the tracker's flush whenever the delay changes. removeCallbacksAndMessages(null)
 * first drops every pending callback on the tracker's handler, so back-to-back changes leave a
 * single FlushTask queued. That task runs at once when isThrottled holds or runImmediately is set,
 * and after getFlushDelay otherwise.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

final class FlushTimerListener implements DelayTimer.TimerListener {

    final AppEventTracker tracker;
    private boolean runImmediately;

    public FlushTimerListener(AppEventTracker appEventTracker, boolean runImmediately) {
        this.tracker = appEventTracker;
        this.runImmediately = runImmediately;
    }

    @Override
    public final void onDelayChanged(int delay) {

        tracker.getHandler(tracker).removeCallbacksAndMessages(null);

        tracker.getHandler(tracker).postDelayed(new FlushTask(this), tracker.isThrottled(tracker, delay) || runImmediately ? 0L : tracker.getFlushDelay(tracker));
    }
}
