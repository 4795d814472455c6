package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.MotionEvent;
import android.view.View;

/**
 * A view's touch listener that hands each touch to a callback and then to the listener the view
 * had before, so that both run. The callback only observes: whether the touch is consumed is the
 * earlier listener's answer (not consumed when there was none).
 */
public final class TouchForwarder implements View.OnTouchListener {
    private final View.OnTouchListener previous;
    private final TouchCallback callback;

    public TouchForwarder(View.OnTouchListener previous, TouchCallback callback) {
        this.previous = previous;
        this.callback = callback;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (callback != null) {
            callback.onTouch(this, view, event);
        }
        return previous != null && previous.onTouch(view, event);
    }

    public interface TouchCallback {

        boolean onTouch(TouchForwarder source, View view, MotionEvent event);
    }
}
