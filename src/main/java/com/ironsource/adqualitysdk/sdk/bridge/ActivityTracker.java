/*
 * Keeps one app-wide ActivityTracker registered for the application's activity lifecycle. It
 * counts started activities to spot the app reaching the foreground, on the first start, and the
 * background, on the last stop, and treats a stop and start across a configuration change as
 * neither. The last resumed activity is held weakly as the current one. Every callback goes on to
 * the ActivityCallbacksBase receivers, and starts and stops also go to the
 * ActivityLifecycleListener receivers, through handOn.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * Follows the app's activities: keeps the current one, tells foreground from background, and hands
 * each lifecycle callback on to the registered listeners and callbacks.
 */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "ActivityTracker";
    private static ActivityTracker instance;

    /**
     * Copy-on-write lists: handOn loops over a snapshot, so adding or removing a receiver while
     * callbacks are handed on does not disturb the loop.
     */
    private final List<ActivityLifecycleListener> listeners = new CopyOnWriteArrayList<ActivityLifecycleListener>();
    private final List<ActivityCallbacksBase> callbacks = new CopyOnWriteArrayList<ActivityCallbacksBase>();
    /**
     * Weak, so the tracker does not keep a finished activity alive; volatile, so a read on another
     * thread sees the latest reference.
     */
    private volatile WeakReference<Activity> current = new WeakReference<Activity>(null);
    private Application application;
    private int started;
    // The last activity stopped for a configuration change: its successor's start follows.
    private boolean changingConfigurations;

    private ActivityTracker() {
    }

    public static synchronized ActivityTracker getInstance() {
        if (instance == null) {
            instance = new ActivityTracker();
        }
        return instance;
    }

    public synchronized void register(Application app) {
        // Registering the same application again does nothing, so the tracker is not attached to
        // it twice.
        if (app == null || app == application) {
            return;
        }
        if (application != null) {
            application.unregisterActivityLifecycleCallbacks(this);
        }
        // Another application starts afresh: no activity current or started yet.
        application = app;
        current = new WeakReference<Activity>(null);
        started = 0;
        changingConfigurations = false;
        app.registerActivityLifecycleCallbacks(this);
    }

    public void addListener(ActivityLifecycleListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ActivityLifecycleListener listener) {
        listeners.remove(listener);
    }

    public void addCallbacks(ActivityCallbacksBase callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public Activity getCurrentActivity() {
        return current.get();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        handOn(callbacks, c -> c.onActivityCreated(activity, bundle));
    }

    @Override
    public void onActivityPreStarted(Activity activity) {
        handOn(callbacks, c -> c.onActivityPreStarted(activity));
    }

    @Override
    public void onActivityStarted(Activity activity) {
        boolean foreground;
        synchronized (this) {
            // For example, an activity stopped for rotation leaves started at 0 and the flag set,
            // so its successor's start makes started 1 without a foreground event; a cold first
            // start, 0 to 1 with the flag clear, is foreground.
            foreground = ++started == 1 && !changingConfigurations;
            changingConfigurations = false;
        }
        handOn(callbacks, c -> c.onActivityStarted(activity));
        handOn(listeners, l -> l.onActivityStarted(activity));
        if (foreground) {
            handOn(listeners, l -> l.onActivityForeground(activity));
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The current activity is set only here and cleared only when that same activity is
        // destroyed.
        current = new WeakReference<Activity>(activity);
        handOn(callbacks, c -> c.onActivityResumed(activity));
    }

    @Override
    public void onActivityPaused(Activity activity) {
        handOn(callbacks, c -> c.onActivityPaused(activity));
        if (activity.isFinishing()) {
            handOn(callbacks, c -> c.onActivityFinishing(activity));
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        boolean background;
        synchronized (this) {
            // Clamped at 0, so a stop without a counted start, such as one for an activity started
            // before register, cannot drive the count negative.
            started = Math.max(0, started - 1);
            changingConfigurations = activity.isChangingConfigurations();
            background = started == 0 && !changingConfigurations;
        }
        handOn(callbacks, c -> c.onActivityStopped(activity));
        handOn(listeners, l -> l.onActivityStopped(activity));
        if (background) {
            handOn(listeners, l -> l.onActivityBackground(activity));
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        handOn(callbacks, c -> c.onActivitySaveInstanceState(activity, bundle));
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // A destroyed activity that is no longer current leaves the current one in place.
        if (current.get() == activity) {
            current = new WeakReference<Activity>(null);
        }
        handOn(callbacks, c -> c.onActivityDestroyed(activity));
    }

    // Hands a callback to each receiver; one receiver's failure is reported and the others still get it.
    private static <T> void handOn(List<T> receivers, Consumer<T> call) {
        // Catching Throwable means even an Error from one receiver is reported rather than cutting
        // off the rest.
        for (T receiver : receivers) {
            try {
                call.accept(receiver);
            } catch (Throwable t) {
                ErrorReporter.report(TAG, "activity callback failed", t, false);
            }
        }
    }
}
