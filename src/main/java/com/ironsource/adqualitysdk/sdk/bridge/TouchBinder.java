package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;

import java.lang.reflect.Field;

/**
 * Puts a listener on a view or a media player in front of the one already set there, which the
 * platform has no getter for and is read from the object's fields.
 */
public final class TouchBinder {
    private static final String TAG = TouchBinder.class.getSimpleName();

    private TouchBinder() {
    }

    // A view that already forwards its touches is left as it is when its layout is checked again.
    public static void bind(View view, TouchForwarder.TouchCallback callback) {
        View.OnTouchListener current = getTouchListener(view);
        if (!(current instanceof TouchForwarder)) {
            view.setOnTouchListener(new TouchForwarder(current, callback));
        }
    }

    public static void bindTouch(View view, Touch.TouchCallback callback) {
        view.setOnTouchListener(new Touch(getTouchListener(view), callback));
    }

    public static void bindClick(View view, Click.ClickCallback callback) {
        view.setOnClickListener(new Click(getClickListener(view), callback));
    }

    public static void bindMediaCompletion(MediaPlayer player, Completion.CompletionCallback callback) {
        MediaPlayer.OnCompletionListener previous = (MediaPlayer.OnCompletionListener) readField(player, MediaPlayer.class, "mOnCompletionListener");
        player.setOnCompletionListener(new Completion(previous, callback));
    }

    public static void bindMediaPrepare(MediaPlayer player, Prepare.PrepareCallback callback) {
        MediaPlayer.OnPreparedListener previous = (MediaPlayer.OnPreparedListener) readField(player, MediaPlayer.class, "mOnPreparedListener");
        player.setOnPreparedListener(new Prepare(previous, callback));
    }

    public static void bindMediaState(MediaPlayer player, MediaState.StateCallback callback) {
        MediaPlayer.OnInfoListener previous = (MediaPlayer.OnInfoListener) readField(player, MediaPlayer.class, "mOnInfoListener");
        player.setOnInfoListener(new MediaState(previous, callback));
    }

    public static void bindMediaError(MediaPlayer player, MediaError.ErrorCallback callback) {
        MediaPlayer.OnErrorListener previous = (MediaPlayer.OnErrorListener) readField(player, MediaPlayer.class, "mOnErrorListener");
        player.setOnErrorListener(new MediaError(previous, callback));
    }

    public static View.OnClickListener getClickListener(View view) {
        return (View.OnClickListener) readListenerInfo(view, "mOnClickListener");
    }

    public static View.OnTouchListener getTouchListener(View view) {
        return (View.OnTouchListener) readListenerInfo(view, "mOnTouchListener");
    }

    // The view keeps its listeners in a ListenerInfo object, made when the first one is set.
    private static Object readListenerInfo(View view, String name) {
        Object info = readField(view, View.class, "mListenerInfo");
        return info == null ? null : readField(info, info.getClass(), name);
    }

    private static Object readField(Object target, Class<?> owner, String name) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (Throwable t) {
            Log.w(TAG, "cannot read " + owner.getName() + "." + name, t);
            return null;
        }
    }
}
