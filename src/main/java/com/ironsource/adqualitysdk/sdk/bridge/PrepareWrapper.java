/*
 * Wraps a prepared callback so that a failure inside it is logged and kept from spreading, and the
 * player's earlier listener still runs afterwards.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.MediaPlayer;
import android.util.Log;

/**
 * Runs a prepared callback and then the player's earlier listener.
 */
public final class PrepareWrapper implements Prepare.PrepareCallback {
    private final Prepare.PrepareCallback callback;

    public PrepareWrapper(Prepare.PrepareCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPrepared(Prepare prepare, MediaPlayer player) {
        try {
            callback.onPrepared(prepare, player);
        } catch (Throwable t) {
            Log.e(PrepareWrapper.class.getSimpleName(), "prepare callback failed", t);
        }
        // This call sits outside the try, so the earlier listener runs whether or not the callback
        // threw. An error thrown by the earlier listener itself is not caught here.
        prepare.callPrevious(player);
    }
}
