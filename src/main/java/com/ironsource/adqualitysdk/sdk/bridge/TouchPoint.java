package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * A touch on the screen: its raw x and y, the time it was recorded and the elapsed time since boot
 * then (-1 everywhere for none yet).
 */
public final class TouchPoint {
    private final int x;
    private final int y;
    private final long time;
    private final long elapsed;

    public TouchPoint(int x, int y, long time, long elapsed) {
        this.x = x;
        this.y = y;
        this.time = time;
        this.elapsed = elapsed;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public long getTime() {
        return time;
    }

    public long getElapsed() {
        return elapsed;
    }
}
