package com.ironsource.adqualitysdk.sdk.bridge;

final class AppEventTracker$9 implements DelayTimer.TimerListener {

    final AppEventTracker tracker;
    private boolean runImmediately;

    public AppEventTracker$9(AppEventTracker appEventTracker, boolean runImmediately) {
        this.tracker = appEventTracker;
        this.runImmediately = runImmediately;
    }

    @Override
    public final void onDelayChanged(int delay) {

        tracker.getHandler(tracker).removeCallbacksAndMessages(null);

        tracker.getHandler(tracker).postDelayed(new AppEventTracker$9$1(this), tracker.isThrottled(tracker, delay) || runImmediately ? 0L : tracker.getFlushDelay(tracker));
    }
}
