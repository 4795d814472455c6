package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.MediaPlayer;

/**
 * A media player's error listener that hands each error to a callback; the listener the player had
 * before runs when the callback asks for it through callPrevious.
 */
public final class MediaError implements MediaPlayer.OnErrorListener {
    private final MediaPlayer.OnErrorListener previous;
    private final ErrorCallback callback;

    public MediaError(MediaPlayer.OnErrorListener previous, ErrorCallback callback) {
        this.previous = previous;
        this.callback = callback;
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        return callback.onError(this, player, what, extra);
    }

    // False (not handled) when there was no earlier listener.
    public boolean callPrevious(MediaPlayer player, int what, int extra) {
        return previous != null && previous.onError(player, what, extra);
    }

    public interface ErrorCallback {

        boolean onError(MediaError error, MediaPlayer player, int what, int extra);
    }
}
