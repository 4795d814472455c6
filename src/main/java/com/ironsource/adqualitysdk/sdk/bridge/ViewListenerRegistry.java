package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the registered callbacks of the activities' window views as they attach to and detach from
 * their windows. It learns of the windows from ActivityTracker.
 */
public final class ViewListenerRegistry extends ActivityCallbacksBase implements View.OnAttachStateChangeListener {
    private static final String TAG = "ViewListenerRegistry";
    private static ViewListenerRegistry instance;

    private final List<ViewAttachCallback> callbacks = new CopyOnWriteArrayList<ViewAttachCallback>();
    private final Set<View> watched = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    private ViewListenerRegistry() {
    }

    public static synchronized ViewListenerRegistry getInstance() {
        if (instance == null) {
            instance = new ViewListenerRegistry();
            ActivityTracker.getInstance().addCallbacks(instance);
        }
        return instance;
    }

    // A callback registered late hears at once of the current activity's window view if it is attached.
    public void register(ViewAttachCallback callback) {
        if (callback == null || callbacks.contains(callback)) {
            return;
        }
        callbacks.add(callback);
        View root = watch(ActivityTracker.getInstance().getCurrentActivity());
        if (root != null && root.isAttachedToWindow()) {
            callback.onViewAttached(root);
        }
    }

    public void unregister(ViewAttachCallback callback) {
        callbacks.remove(callback);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        watch(activity);
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        for (ViewAttachCallback callback : callbacks) {
            try {
                callback.onViewAttached(view);
            } catch (Throwable t) {
                ErrorReporter.report(TAG, "view attach callback failed", t, false);
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        for (ViewAttachCallback callback : callbacks) {
            try {
                callback.onViewDetached(view);
            } catch (Throwable t) {
                ErrorReporter.report(TAG, "view detach callback failed", t, false);
            }
        }
    }

    // Starts listening to the activity's window view, once; gives back that view (null when none yet).
    private synchronized View watch(Activity activity) {
        Window window = activity != null ? activity.getWindow() : null;
        View root = window != null ? window.peekDecorView() : null;
        if (root != null && watched.add(root)) {
            root.addOnAttachStateChangeListener(this);
        }
        return root;
    }
}
