package com.ironsource.adqualitysdk.sdk.bridge;

import android.util.Log;
import android.view.View;

/**
 * Runs a click callback and then the view's earlier listener, so that the view keeps working
 * whatever the callback does.
 */
public final class ClickWrapper implements Click.ClickCallback {
    private final Click.ClickCallback callback;

    public ClickWrapper(Click.ClickCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(Click click, View view) {
        try {
            callback.onClick(click, view);
        } catch (Throwable t) {
            Log.e(ClickWrapper.class.getSimpleName(), "click callback failed", t);
        }
        click.callPrevious(view);
    }
}
