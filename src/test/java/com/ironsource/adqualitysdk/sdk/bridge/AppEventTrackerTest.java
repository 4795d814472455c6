package com.ironsource.adqualitysdk.sdk.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Log;

import com.ironsource.adqualitysdk.sdk.ISAdQualitySegment;
import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppEventTrackerTest {

    private final List<String> seen = Collections.synchronizedList(new ArrayList<String>());
    private AppEventTracker tracker;
    private Looper worker;

    // The tracker that start makes lives on from test to test: each begins with an empty config and the default delay.
    @Before
    public void setUp() {
        IronSourceAdQuality.start(RuntimeEnvironment.getApplication());
        tracker = AppEventTracker.getInstance();
        tracker.setConfig("none", new JSONObject());
        tracker.setFlushDelay(30000);
        worker = MainThreadPoster.getWorkerHandler().getLooper();
    }

    // Records "<receiver>:<event name>" and fails when called off the worker thread.
    private EventReceiver receiver(final String id) {
        return event -> {
            assertSame(worker.getThread(), Thread.currentThread());
            seen.add(id + ":" + event.optString("name") + event.optString("app"));
        };
    }

    @Test
    public void storesEventsAndFlushesThemInOrderToReceiversOnTheWorkerWhenThePendingFlushIsDue() throws Exception {
        tracker.addReceiver(receiver("r1"));
        tracker.addReceiver(receiver("r2"));
        tracker.setConfig("c", new JSONObject().put("app", "-x"));
        tracker.trackEvent("a", null);
        shadowOf(worker).idleFor(Duration.ofSeconds(20));
        // a new event leaves the pending flush at its time
        tracker.trackEvent("b", new JSONObject());
        assertEquals(2, AppEventTracker.getEventStore(tracker).size());

        shadowOf(worker).idleFor(Duration.ofMillis(9999));
        assertTrue(seen.isEmpty());
        shadowOf(worker).idleFor(Duration.ofMillis(1));
        assertEquals(List.of("r1:a-x", "r2:a-x", "r1:b-x", "r2:b-x"), seen);
        assertTrue(AppEventTracker.getEventStore(tracker).isEmpty());

        // with none pending, an event at 40 s is flushed a whole delay later
        shadowOf(worker).idleFor(Duration.ofSeconds(10));
        tracker.trackEvent("c", null);
        shadowOf(worker).idleFor(Duration.ofMillis(29999));
        assertEquals(4, seen.size());
        shadowOf(worker).idleFor(Duration.ofMillis(1));
        assertEquals(List.of("r1:c-x", "r2:c-x"), seen.subList(4, 6));
    }

    @Test
    public void delayChangeReschedulesTheFlushAndThrottlingFlushesAtOnce() {
        tracker.addReceiver(receiver("r"));
        // rescheduling drops the tracker's own flush only, not other work on the worker
        MainThreadPoster.getWorkerHandler().postDelayed(() -> seen.add("other"), 10);
        tracker.trackEvent("a", null);
        tracker.setFlushDelay(60000);
        shadowOf(worker).idleFor(Duration.ofMillis(59999));
        assertEquals(List.of("other"), seen);
        shadowOf(worker).idleFor(Duration.ofMillis(1));
        assertEquals(List.of("other", "r:a"), seen);

        // a delay of none is throttled: the flush runs without waiting
        tracker.trackEvent("b", null);
        tracker.setFlushDelay(0);
        shadowOf(worker).idle();
        assertEquals(List.of("other", "r:a", "r:b"), seen);

        // so is a full store, whatever the delay
        tracker.setFlushDelay(60000);
        for (int i = 0; i < 50; i++) {
            tracker.trackEvent("n", null);
        }
        shadowOf(worker).idle();
        assertEquals(53, seen.size());
    }

    @Test
    public void flushThatFailsIsLoggedAndDropsThePendingEvents() {
        // the receiver stays with the tracker after this test: it breaks on this test's event alone
        tracker.addReceiver(event -> {
            if (event.optString("name").equals("breaks")) {
                throw new Error("receiver broke");
            }
        });
        tracker.trackEvent("breaks", null);
        tracker.trackEvent("b", null);
        shadowOf(worker).idleFor(Duration.ofSeconds(30));

        assertTrue(AppEventTracker.getEventStore(tracker).isEmpty());
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            logged |= item.type == Log.ERROR && item.msg.contains("receiver broke");
        }
        assertTrue(logged);
    }

    @Test
    public void startInstallsTheCrashHandlerOnceKeepingThePreviousOne() {
        IronSourceAdQuality.start(RuntimeEnvironment.getApplication());

        // CrashHandler stops at its hidden report texts before it reaches the previous handler, so it is not called here
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        assertFalse(AppEventTracker.getDefaultHandler(tracker) instanceof CrashHandler);
    }

    @Test
    public void segmentIsSentAsAnEventThroughTheTracker() {
        final List<JSONObject> events = Collections.synchronizedList(new ArrayList<JSONObject>());
        tracker.addReceiver(event -> {
            assertSame(worker.getThread(), Thread.currentThread());
            events.add(event);
        });
        ISAdQualitySegment segment = new ISAdQualitySegment();
        segment.setCustomData("plan", "gold");
        new SegmentReporter(tracker).sendSegment(segment);
        shadowOf(worker).idleFor(Duration.ofSeconds(30));

        assertEquals(1, events.size());
        assertEquals("gold", events.get(0).optJSONObject("data").optString("plan"));
    }
}
