package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.View;

/**
 * A view's click listener that hands each click to a callback; the listener the view had before
 * runs when the callback asks for it through callPrevious.
 */
public final class Click implements View.OnClickListener {
    private final View.OnClickListener previous;
    private final ClickCallback callback;

    public Click(View.OnClickListener previous, ClickCallback callback) {
        this.previous = previous;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        callback.onClick(this, view);
    }

    // Runs the listener the view had before this one, if any.
    public void callPrevious(View view) {
        if (previous != null) {
            previous.onClick(view);
        }
    }

    public interface ClickCallback {

        void onClick(Click click, View view);
    }
}
