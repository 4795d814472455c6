/*
 * Robolectric tests for the session layer: ActivityTracker following the resumed activity and
 * reporting when the app enters the foreground or background, ActivityMonitor handing callback
 * events to handlers at once, on a worker looper or on the main looper, SessionLifecycleCallbacks
 * skipping untracked activities, and view filters built from script callables. Listeners and
 * handlers append strings to the shared `seen` list, and each test checks its exact contents. The
 * test idles the worker looper and then the main looper, and that order decides which deliveries
 * have happened by each check.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SessionEventsTest {

    /**
     * Synchronized because handlers append from the worker thread as well as from the main thread.
     */
    private final List<String> seen = Collections.synchronizedList(new ArrayList<String>());
    private Application app;
    private ActivityMonitor session;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // A new monitor for each test, so handlers set in one test never receive another test's
        // events.
        session = new ActivityMonitor(app, "s");
    }

    @Test
    public void trackerKeepsTheResumedActivityAndTellsForegroundAndBackground() {
        ActivityTracker tracker = ActivityTracker.getInstance();
        ActivityLifecycleListener listener = new ActivityLifecycleListener() {
            @Override
            public void onActivityForeground(Activity activity) {
                seen.add("foreground");
            }

            @Override
            public void onActivityBackground(Activity activity) {
                seen.add("background");
            }
        };
        // The listener is added before any activity exists, so the first resume is already
        // reported to it.
        tracker.addListener(listener);
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).create().start();
        // The activity is created and started but not resumed, and the tracker keeps only a
        // resumed activity.
        assertNull(tracker.getCurrentActivity());
        first.resume();
        assertSame(first.get(), tracker.getCurrentActivity());

        // a configuration change recreates the activity without a trip to the background
        Configuration rotated = new Configuration(app.getResources().getConfiguration());
        rotated.orientation = rotated.orientation == Configuration.ORIENTATION_PORTRAIT
                ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
        first.configurationChange(rotated);
        assertEquals(List.of("foreground"), seen);
        // first.get() is read after the change, so it names whichever instance the controller
        // holds at that point.
        assertSame(first.get(), tracker.getCurrentActivity());

        // a second activity started before the first stops keeps the app in the foreground
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).create().start();
        // The second activity is still started when the first stops, so no background entry is
        // added.
        first.pause().stop();
        assertEquals(List.of("foreground"), seen);
        second.resume().pause().stop();
        // The background entry appears only when the second activity, the last one started, stops.
        assertEquals(List.of("foreground", "background"), seen);

        second.destroy();
        assertNull(tracker.getCurrentActivity());
        first.destroy();
        // The tracker is obtained through getInstance and outlives this test, so the listener is
        // removed here.
        tracker.removeListener(listener);
    }

    // A handler that records the delivery, its arguments and the thread it ran on.
    private Callable handler(final String delivery) {
        // The session passed in must be the monitor itself. For example, the "now" handler called
        // with ["a", 1] on the main looper records "now[a, 1]main", because List.toString gives
        // "[a, 1]".
        return (scope, s, args) -> {
            assertSame(session, s);
            String thread = Looper.myLooper() == Looper.getMainLooper() ? "main" : "worker";
            seen.add(delivery + args + thread);
            return new EvalResult(true);
        };
    }

    @Test
    public void callbackEventReachesHandlersAtOnceThenOnWorkerThenOnMain() {
        session.setHandler("load", ActivityMonitor.AT_ONCE, handler("now"));
        session.setHandler("load", ActivityMonitor.ON_WORKER, handler("worker"));
        session.setHandler("load", ActivityMonitor.ON_MAIN, handler("main"));
        session.setHandler("other", ActivityMonitor.AT_ONCE, handler("other"));

        // Only the AT_ONCE handler runs inside onEvent, on the test's main thread; the other two
        // wait on their loopers.
        session.getCallback().onEvent("load", List.of("a", 1));
        assertEquals("now[a, 1]main", seen.get(0));
        // Draining the worker looper runs the ON_WORKER handler there, so its entry ends in
        // "worker".
        shadowOf(MainThreadPoster.getWorkerHandler().getLooper()).idle();
        assertEquals(List.of("now[a, 1]main", "worker[a, 1]worker"), seen);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("now[a, 1]main", "worker[a, 1]worker", "main[a, 1]main"), seen);

        // a type with no handler for a delivery is dropped
        session.getCallback().onEvent("other", List.of());
        shadowOf(MainThreadPoster.getWorkerHandler().getLooper()).idle();
        ShadowLooper.idleMainLooper();
        // There are three "load" entries plus "other[]main" from the AT_ONCE handler for "other".
        // Its worker and main deliveries add nothing, so the size is 4.
        assertEquals(4, seen.size());
    }

    @Test
    public void lifecycleOfAnUntrackedActivityReachesNoHandler() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // An empty list of names tracks any non-null activity.
        assertTrue(ActivityMonitor.isTracked(activity, List.of()));
        // The activity matches when its full class name is in the list.
        assertTrue(ActivityMonitor.isTracked(activity, List.of("x.Other", Activity.class.getName())));
        assertFalse(ActivityMonitor.isTracked(activity, List.of("x.Other")));
        // A null activity is never tracked, even with an empty list.
        assertFalse(ActivityMonitor.isTracked(null, List.of()));

        // the tracked-name checks come before the event names, which are hidden strings
        SessionLifecycleCallbacks callbacks = new SessionLifecycleCallbacks(session, List.of("x.Other"));
        // The session has no handlers, so these calls must return without throwing for an activity
        // left out by the list.
        callbacks.onActivityCreated(activity, null);
        callbacks.onActivityStarted(activity);
        callbacks.onActivityResumed(activity);
        callbacks.onActivityPaused(activity);
        callbacks.onActivityStopped(activity);
        callbacks.onActivitySaveInstanceState(activity, null);
        callbacks.onActivityDestroyed(activity);
        // Idling the worker runs anything the callbacks queued, so a failure in that work surfaces
        // inside this test.
        shadowOf(MainThreadPoster.getWorkerHandler().getLooper()).idle();
    }

    @Test
    public void viewFilterFollowsTheScriptCallable() {
        View accepted = new View(app);
        // The filter calls the callable with the session's root scope and the view as args.get(0),
        // and accepts the view when the result is true.
        ViewClickFilter filter = session.createViewFilter((scope, s, args) -> {
            assertSame(ActivityMonitor.rootScope(session), scope);
            return new EvalResult(args.get(0) == accepted);
        });
        assertTrue(filter.accept(accepted));
        assertFalse(filter.accept(new View(app)));
    }
}
