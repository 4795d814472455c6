/*
 * Tests that OverlayManager puts exactly one overlay view, found by OVERLAY_ID, into a shown
 * activity's decor and records the last touch on screen. It also checks that views of an excluded
 * activity keep their own touch listener while their touches are still recorded, and that blocking
 * removes overlays. setUp registers the tracker with the application, clears blocking and
 * exclusions and registers the overlay manager. tearDown clears overlays, so none carry over into
 * the next test. Every touch and every shown activity is followed by idling, because the recording
 * runs through the main and worker loopers.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TouchOverlayTest {

    /**
     * The id by which the tests find overlay views in the decor; HostAppExampleTest looks up the
     * same value.
     */
    private static final int OVERLAY_ID = 160766228;
    private final SettingsProvider settings = SettingsProvider.getInstance();
    private final OverlayManager overlays = OverlayManager.getInstance();

    @Before
    public void setUp() {
        ActivityTracker.getInstance().register(RuntimeEnvironment.getApplication());
        settings.setBlocked(false);
        settings.setExcludedActivities(List.of());
        overlays.register();
    }

    @After
    public void tearDown() {
        overlays.clearOverlays();
    }

    /**
     * Five rounds of idling both loopers in turn let work that one looper posts to the other run
     * as well. The count is a fixed bound, not a wait for quiet.
     */
    private static void idle() {
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper();
            shadowOf(MainThreadPoster.getWorkerHandler().getLooper()).idle();
        }
    }

    private static void touch(View view, float x, float y) {
        // A single ACTION_DOWN with downTime and eventTime 0 and no meta state, at view
        // coordinates (x, y).
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        idle();
    }

    /**
     * Counts the root view too, then recurses into every child of each ViewGroup.
     */
    private static int countOverlays(View view) {
        int count = view.getId() == OVERLAY_ID ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                count += countOverlays(((ViewGroup) view).getChildAt(i));
            }
        }
        return count;
    }

    private static Activity show(View content) {
        // The content is set after create and before start, resume and visible, so the decor holds
        // it when the activity comes to the foreground.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        controller.get().setContentView(content);
        controller.start().resume().visible();
        idle();
        return controller.get();
    }

    @Test
    public void targetActivityGetsOneOverlayRecordingTheLastTouchOnScreen() {
        View decor = show(new FrameLayout(RuntimeEnvironment.getApplication())).getWindow().getDecorView();
        // A fresh layout pass followed by idling must not add a second overlay, so the count is
        // still 1.
        decor.requestLayout();
        idle();
        assertEquals(1, countOverlays(decor));
        View overlay = decor.findViewById(OVERLAY_ID);

        touch(overlay, 10, 20);
        touch(overlay, 30, 40);
        TouchPoint last = overlays.getLastTouch();
        // The second touch at (30, 40) replaced the first at (10, 20).
        assertEquals(30, last.getX());
        assertEquals(40, last.getY());
        // The time stored with the touch is the value AdQualityJsCommands.getLoadTime reports.
        assertEquals(last.getTime(), AdQualityJsCommands.getLoadTime());

        touch(overlay, -5, 40);
        // A touch at x = -5 lies off screen, so the same TouchPoint instance is kept.
        assertSame(last, overlays.getLastTouch());
    }

    @Test
    public void excludedActivityViewKeepsItsOwnListenerAndRecordsTheTouch() {
        // Exclusion is by full class name, which covers the plain Activity shown below.
        settings.setExcludedActivities(List.of(Activity.class.getName()));
        FrameLayout content = new FrameLayout(RuntimeEnvironment.getApplication());
        View button = new View(RuntimeEnvironment.getApplication());
        List<String> own = new ArrayList<String>();
        // The lambda returns the result of own.add, which is true, so the button's listener
        // consumes each touch.
        button.setOnTouchListener((v, e) -> own.add("own"));
        content.addView(button);
        View decor = show(content).getWindow().getDecorView();

        // The excluded activity's decor gets no overlay at all.
        assertEquals(0, countOverlays(decor));
        touch(button, 12, 34);
        assertEquals(List.of("own"), own);
        // The touch still reaches the manager and is stored with the button's coordinates (12,
        // 34).
        assertEquals(12, overlays.getLastTouch().getX());
        assertEquals(34, overlays.getLastTouch().getY());
    }

    @Test
    public void blockingRemovesTheOverlays() {
        View decor = show(new FrameLayout(RuntimeEnvironment.getApplication())).getWindow().getDecorView();
        assertNotNull(decor.findViewById(OVERLAY_ID));

        settings.setBlocked(true);
        View next = show(new FrameLayout(RuntimeEnvironment.getApplication())).getWindow().getDecorView();
        // Once blocked, the manager removes the overlay from the earlier decor and does not add
        // one to the newly shown activity.
        assertNull(decor.findViewById(OVERLAY_ID));
        assertNull(next.findViewById(OVERLAY_ID));
    }
}
