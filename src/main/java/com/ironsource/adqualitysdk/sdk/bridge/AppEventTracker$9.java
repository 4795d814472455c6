package com.ironsource.adqualitysdk.sdk.bridge;

final class AppEventTracker$9 implements DelayTimer.TimerListener {

    final AppEventTracker tracker;
    private boolean runImmediately;

    public AppEventTracker$9(AppEventTracker appEventTracker, boolean paramBoolean) {
        this.tracker = appEventTracker;
        runImmediately = paramBoolean;
    }

    @Override
    public final void onDelayChanged(int paramInt) {

        tracker.getHandler(tracker).removeCallbacksAndMessages(null);

        tracker.getHandler(tracker).postDelayed(new AppEventTracker$9$1(this), tracker.isThrottled(tracker, paramInt) || runImmediately ? 0L : tracker.getFlushDelay(tracker));
    }
}
