package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.MediaPlayer;

/**
 * A media player's completion listener that hands the event to a callback; the listener the player
 * had before runs when the callback asks for it through callPrevious.
 */
public final class Completion implements MediaPlayer.OnCompletionListener {
    private final MediaPlayer.OnCompletionListener previous;
    private final CompletionCallback callback;

    public Completion(MediaPlayer.OnCompletionListener previous, CompletionCallback callback) {
        this.previous = previous;
        this.callback = callback;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        callback.onCompletion(this, player);
    }

    public void callPrevious(MediaPlayer player) {
        if (previous != null) {
            previous.onCompletion(player);
        }
    }

    public interface CompletionCallback {

        void onCompletion(Completion completion, MediaPlayer player);
    }
}
