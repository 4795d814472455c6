package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.MediaPlayer;
import android.util.Log;

/**
 * Runs an error callback and then the player's earlier listener, whose answer decides whether the
 * error is handled.
 */
public final class ErrorWrapper implements MediaError.ErrorCallback {
    private final MediaError.ErrorCallback callback;

    public ErrorWrapper(MediaError.ErrorCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onError(MediaError error, MediaPlayer player, int what, int extra) {
        try {
            callback.onError(error, player, what, extra);
        } catch (Throwable t) {
            Log.e(ErrorWrapper.class.getSimpleName(), "error callback failed", t);
        }
        return error.callPrevious(player, what, extra);
    }
}
