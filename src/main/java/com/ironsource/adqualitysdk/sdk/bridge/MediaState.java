package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.MediaPlayer;

/**
 * A media player's info listener (buffering, rendering and other state changes) that hands each
 * change to a callback, which reads it through getWhat and getExtra; the listener the player had
 * before runs when the callback asks for it through callPrevious.
 */
public final class MediaState implements MediaPlayer.OnInfoListener {
    private final MediaPlayer.OnInfoListener previous;
    private final StateCallback callback;
    private int what;
    private int extra;

    public MediaState(MediaPlayer.OnInfoListener previous, StateCallback callback) {
        this.previous = previous;
        this.callback = callback;
    }

    @Override
    public boolean onInfo(MediaPlayer player, int what, int extra) {
        this.what = what;
        this.extra = extra;
        callback.onStateChanged(this, player);
        return false;
    }

    public int getWhat() {
        return what;
    }

    public int getExtra() {
        return extra;
    }

    public boolean callPrevious(MediaPlayer player) {
        return previous != null && previous.onInfo(player, what, extra);
    }

    public interface StateCallback {

        void onStateChanged(MediaState state, MediaPlayer player);
    }
}
