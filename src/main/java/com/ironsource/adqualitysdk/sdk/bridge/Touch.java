package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.MotionEvent;
import android.view.View;

/**
 * A view's touch listener that hands each touch to a callback; the listener the view had before
 * runs when the callback asks for it through callPrevious.
 */
public final class Touch implements View.OnTouchListener {
    private final View.OnTouchListener previous;
    private final TouchCallback callback;

    public Touch(View.OnTouchListener previous, TouchCallback callback) {
        this.previous = previous;
        this.callback = callback;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return callback.onTouch(this, view, event);
    }

    // Runs the listener the view had before this one; false (not consumed) when there was none.
    public boolean callPrevious(View view, MotionEvent event) {
        return previous != null && previous.onTouch(view, event);
    }

    public interface TouchCallback {

        boolean onTouch(Touch touch, View view, MotionEvent event);
    }
}
