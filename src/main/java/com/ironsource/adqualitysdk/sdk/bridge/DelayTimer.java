package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * Holds the delay after which pending events are flushed, and tells its listener when to schedule anew.
 */
public final class DelayTimer {

    private final TimerListener listener;
    private int delay;

    public DelayTimer(int delay, TimerListener listener) {
        this.delay = delay;
        this.listener = listener;
    }

    public synchronized int getDelay() {
        return delay;
    }

    // A new delay is told to the listener; the same delay again changes nothing.
    public void setDelay(int newDelay) {
        synchronized (this) {
            if (delay == newDelay) {
                return;
            }
            delay = newDelay;
        }
        listener.onDelayChanged(newDelay);
    }

    // Tells the listener the current delay again, so that it schedules from now.
    public void restart() {
        listener.onDelayChanged(getDelay());
    }

    public interface TimerListener {

        void onDelayChanged(int delay);
    }
}
