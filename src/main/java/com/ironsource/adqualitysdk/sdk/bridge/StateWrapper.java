/*
 * Wraps a MediaState.StateCallback so that the chained earlier listener runs after it whatever the
 * callback does.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.MediaPlayer;
import android.util.Log;

/**
 * Runs a state callback and then the player's earlier info listener.
 */
public final class StateWrapper implements MediaState.StateCallback {
    private final MediaState.StateCallback callback;

    public StateWrapper(MediaState.StateCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onStateChanged(MediaState state, MediaPlayer player) {
        // Any Throwable from the wrapped callback is logged and swallowed, so callPrevious below
        // still runs.
        try {
            callback.onStateChanged(state, player);
        } catch (Throwable t) {
            Log.e(StateWrapper.class.getSimpleName(), "state callback failed", t);
        }
        state.callPrevious(player);
    }
}
