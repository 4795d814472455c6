package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.MediaPlayer;

/**
 * A media player's prepared listener that hands the event to a callback; the listener the player
 * had before runs when the callback asks for it through callPrevious.
 */
public final class Prepare implements MediaPlayer.OnPreparedListener {
    private final MediaPlayer.OnPreparedListener previous;
    private final PrepareCallback callback;

    public Prepare(MediaPlayer.OnPreparedListener previous, PrepareCallback callback) {
        this.previous = previous;
        this.callback = callback;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        callback.onPrepared(this, player);
    }

    public void callPrevious(MediaPlayer player) {
        if (previous != null) {
            previous.onPrepared(player);
        }
    }

    public interface PrepareCallback {

        void onPrepared(Prepare prepare, MediaPlayer player);
    }
}
