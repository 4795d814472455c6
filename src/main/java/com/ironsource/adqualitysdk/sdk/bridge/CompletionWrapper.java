/*
 * Any Throwable from the wrapped callback is logged and swallowed. The player's earlier listener
 * therefore still runs, even when the callback fails.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.MediaPlayer;
import android.util.Log;

/**
 * Runs a completion callback and then the player's earlier listener.
 */
public final class CompletionWrapper implements Completion.CompletionCallback {
    private final Completion.CompletionCallback callback;

    public CompletionWrapper(Completion.CompletionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCompletion(Completion completion, MediaPlayer player) {
        try {
            callback.onCompletion(completion, player);
        } catch (Throwable t) {
            Log.e(CompletionWrapper.class.getSimpleName(), "completion callback failed", t);
        }
        // Runs after the try block on both paths, so a failing callback never skips it.
        completion.callPrevious(player);
    }
}
