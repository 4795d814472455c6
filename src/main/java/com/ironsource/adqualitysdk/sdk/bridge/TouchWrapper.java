package com.ironsource.adqualitysdk.sdk.bridge;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

/**
 * Runs a touch callback and then the view's earlier listener, whose answer decides whether the
 * touch is consumed.
 */
public final class TouchWrapper implements Touch.TouchCallback {
    private final Touch.TouchCallback callback;

    public TouchWrapper(Touch.TouchCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onTouch(Touch touch, View view, MotionEvent event) {
        try {
            callback.onTouch(touch, view, event);
        } catch (Throwable t) {
            Log.e(TouchWrapper.class.getSimpleName(), "touch callback failed", t);
        }
        return touch.callPrevious(view, event);
    }
}
