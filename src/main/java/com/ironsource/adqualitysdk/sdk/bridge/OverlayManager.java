/*
 * Records the position and time of the user's latest touch by hooking view hierarchies as they
 * attach. register() installs an attach callback that picks a root for each attached view group,
 * builds a layout listener for it and calls installListener. That step either adds an invisible
 * TouchInterceptLayout over the root or, on the main thread, binds a touch callback to every view
 * below it, and the listener repeats it on each relayout. Both paths feed handleTouch, which
 * checks the copied event's raw position in a separate task and stores accepted points as
 * lastTouch.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ironsource.adapters.facebook.banner.ModMath;

import java.util.Map;
import java.util.WeakHashMap;

public final class OverlayManager {
    /**
     * Character table that decryptString indexes by row and column, read under DecodeState.lock.
     */
    private static char keyTable[] = {};
    private static int nextIndex;
    private static int stateCounter = 1;
    private static OverlayManager instance;
    /**
     * Grid width in decryptString: each input char is split into quotient and remainder by this
     * value.
     */
    private static char xorKey = 6;
    /**
     * Non-null only while the attach callback is registered; register() creates one only when this
     * is null and clearOverlays() resets it, so repeated register() calls do not stack callbacks.
     */
    private ViewAttachCallback viewListener;
    /**
     * Overlays added by addOverlay, kept as a key set for clearOverlays; weak keys let an overlay
     * dropped from its view tree be collected. Accessed under this instance's lock.
     */
    private Map<RelativeLayout, Object> overlays = new WeakHashMap<>();
    /**
     * Returned by getLastTouch before any touch is stored, built with -1 for every argument.
     */
    private TouchPoint lastTouch = new TouchPoint(-1, -1, -1, -1);

    private OverlayManager() {}

    /**
     * Same argument order as findDirectChild; register() passes the attached group as root and the
     * content view as node, so the walk climbs from the content view.
     */
    public static ViewGroup findCommonRoot(ViewGroup parent, ViewGroup child) {
        int next = nextIndex + 57;
        stateCounter = next % 128;
        if (next % 2 == 0) {
            findDirectChild(parent, child);
            throw null;
        }
        ViewGroup ancestor = findDirectChild(parent, child);
        nextIndex = (stateCounter + 101) % 128;
        return ancestor;
    }

    public static void bindTouchListener(View view, TouchForwarder.TouchCallback listener) {
        int next = stateCounter + 19;
        nextIndex = next % 128;
        int half = next % 2;
        applyTouchListener(view, listener);
        if (half != 0) {
            throw null;
        }
    }

    public static View.OnLayoutChangeListener createLayoutListener(OverlayManager manager, ViewGroup view) {
        int next = nextIndex + 83;
        stateCounter = next % 128;
        int half = next % 2;
        View.OnLayoutChangeListener listener = manager.buildLayoutListener(view);
        if (half == 0) {
            int unused = 88 / 0;
        }
        return listener;
    }

    public static void attachLayoutListener(OverlayManager manager, ViewGroup view, View.OnLayoutChangeListener listener) {
        int next = stateCounter + 31;
        nextIndex = next % 128;
        int half = next % 2;
        manager.scheduleTouchBinding(view, listener);
        if (half != 0) {
            throw null;
        }
    }

    /**
     * Reads under the same instance lock that setLastTouch writes under, so callers get one whole
     * TouchPoint reference.
     */
    public final synchronized TouchPoint getLastTouch() {
        int nextVal = nextIndex + 115;
        int snapshot = nextVal % 128;
        stateCounter = snapshot;
        if (nextVal % 2 != 0) {
            TouchPoint point = this.lastTouch;
            snapshot = 113 + snapshot;
            nextIndex = snapshot % 128;
            return point;
        }
        try {
            throw null;
        } catch (Throwable thr) {
            throw thr;
        }
    }

    /**
     * Creates the single instance lazily; the class-level lock stops two threads from creating
     * separate instances.
     */
    public static synchronized OverlayManager getInstance() {
        OverlayManager manager;
        int nextVal = nextIndex + 81;
        stateCounter = nextVal % 128;
        if (nextVal % 2 != 0) {
            if (OverlayManager.instance == null) {
                OverlayManager.instance = new OverlayManager();
            }
            manager = OverlayManager.instance;
            int newVal = stateCounter + 43;
            nextIndex = newVal % 128;
            if (newVal % 2 == 0) {
                return manager;
            }
        } else {
            try {
                throw null;
            } catch (Throwable thr) {
                throw thr;
            }
        }
        try {
            throw null;
        } catch (Throwable thr) {
            throw thr;
        }
    }

    /**
     * Shared touch entry for TouchInterceptLayout and the callbacks bound by scheduleTouchBinding.
     */
    public static void dispatchTouch(OverlayManager manager, MotionEvent event) {
        int nextVal = stateCounter + 3;
        nextIndex = nextVal % 128;
        int half = nextVal % 2;
        manager.handleTouch(event);
        if (half != 0) {
            throw null;
        }
        stateCounter = (nextIndex + 33) % 128;
    }

    /**
     * Reached both from the attach callback and from the layout listener on every layout change of
     * the root.
     */
    public static void attachListener(OverlayManager manager, ViewGroup view, View.OnLayoutChangeListener listener) {
        int nextVal = stateCounter + 11;
        nextIndex = nextVal % 128;
        int half = nextVal % 2;
        manager.installListener(view, listener);
        if (half != 0) {
            throw null;
        }
        int newVal2 = stateCounter + 95;
        nextIndex = newVal2 % 128;
        if (newVal2 % 2 != 0) {
            throw null;
        }
    }

    private synchronized void setLastTouch(TouchPoint point) {
        int nextVal = stateCounter;
        this.lastTouch = point;
        int newVal2 = nextVal + 15;
        nextIndex = newVal2 % 128;
        if (newVal2 % 2 != 0) {
            try {
                int unused = 32 / 0;
            } catch (Throwable thr) {
                throw thr;
            }
        }
    }

    public static void updateLastTouch(OverlayManager manager, TouchPoint point) {
        int nextVal = nextIndex + 45;
        stateCounter = nextVal % 128;
        int half = nextVal % 2;
        manager.setLastTouch(point);
        if (half == 0) {
            throw null;
        }
        nextIndex = (stateCounter + 123) % 128;
    }

    /**
     * Returns a listener that reruns installListener for source whenever source lays out again, so
     * views added later also get covered; the overlay id search in installListener avoids adding a
     * second overlay once one is in the tree.
     */
    private View.OnLayoutChangeListener buildLayoutListener(final ViewGroup source) {
        OverlayManager self = this;
        final View.OnLayoutChangeListener listener = new View.OnLayoutChangeListener() {
            private static int counter;
            private static int index = 1;
            private static long key = 2848367953777971172L;

            // Decodes an obfuscated string constant.
            private static String decode(String s, int i) {
                char[] arr = (char[]) (s != null ? s.toCharArray() : s);
                synchronized (XorCipher.lock) {
                    char[] buf = XorCipher.transform(key, arr, i);
                    XorCipher.index = 4;
                    while (true) {
                        int idx = XorCipher.index;
                        if (idx >= buf.length) {
                            return new String(buf, 4, buf.length - 4);
                        }
                        int keyIndex = XorCipher.keyIndex = idx - 4;
                        buf[idx] = (char) (int) (buf[idx] ^ buf[idx % 4] ^ keyIndex * key);
                        idx++;
                        XorCipher.index = idx;
                    }
                }
            }

            @Override
            public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // While settings report blocked, a layout change installs nothing.
                if (!SettingsProvider.getInstance().isBlocked()) {
                    index = (counter + 125) % 128;
                    try {
                        OverlayManager.attachListener(self, source, this);
                    } catch (Throwable err) {
                        // An exception from installing is reported with false as the last argument
                        // and swallowed, so it does not escape into the layout pass.
                        ErrorReporter.report(decode("", Color.blue(0)).intern(), decode("", Drawable.resolveOpacity(0, 0)).intern(), err, false);
                        return;
                    }
                    int newVal = counter + 15;
                    index = newVal % 128;
                    if (newVal % 2 == 0) {
                        throw null;
                    } else {
                        return;
                    }
                }
            }
        };
        nextIndex = (stateCounter + 61) % 128;
        return listener;
    }

    public final synchronized void clearOverlays() {
        // Does nothing unless register() has run since the last clear.
        if (this.viewListener != null) {
            nextIndex = (stateCounter + 115) % 128;
            for (ViewGroup container : this.overlays.keySet()) {
                nextIndex = (stateCounter + 43) % 128;
                // Each overlay is detached from the view group now holding it; one with no parent
                // or a non-group parent is skipped.
                ViewParent parent = container.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(container);
                }
            }
            this.overlays.clear();
            ViewListenerRegistry.getInstance().unregister(this.viewListener);
            this.viewListener = null;
        }
        nextIndex = (stateCounter + 9) % 128;
    }

    /**
     * Binds touch forwarding to group and every view beneath it, one posted task per tree level:
     * leaf children are bound directly, child groups go back through attachLayoutListener, which
     * posts another task. For example, a group holding a Button and a FrameLayout with a TextView
     * binds the group and Button first, then the FrameLayout and TextView.
     */
    private void scheduleTouchBinding(final ViewGroup group, final View.OnLayoutChangeListener listener) {
        final OverlayManager manager = this;
        final TouchForwarder.TouchCallback touchCb = new TouchForwarder.TouchCallback() {
            @Override
            public final boolean onTouch(TouchForwarder source, View v, MotionEvent event) {
                OverlayManager.dispatchTouch(manager, event);
                return true;
            }
        };
        // View access and listener changes are posted to the main looper, since Android expects
        // view hierarchies to be used on the UI thread.
        new Handler(Looper.getMainLooper()).post(new Task() {
            @Override
            public final void run() {
                OverlayManager.bindTouchListener(group, touchCb);
                for (int i = 0; i < group.getChildCount(); ++i) {
                    View child = group.getChildAt(i);
                    if (child instanceof ViewGroup) {
                        OverlayManager.attachLayoutListener(manager, (ViewGroup) child, listener);
                    } else {
                        OverlayManager.bindTouchListener(child, touchCb);
                    }
                }
                // Removing before adding keeps at most one copy of this listener on group however
                // often the task runs.
                group.removeOnLayoutChangeListener(listener);
                group.addOnLayoutChangeListener(listener);
            }
        });
        nextIndex = (stateCounter + 55) % 128;
    }

    /**
     * Installs the attach callback once; further calls while registered add no second callback.
     */
    public final synchronized void register() {
        nextIndex = (stateCounter + 117) % 128;
        if (this.viewListener == null) {
            OverlayManager self = this;
            this.viewListener = new ViewAttachCallback() {
                @Override
                public final void onViewAttached(View view) {
                    // Once settings report blocked, any attach event calls clearOverlays, which
                    // removes the overlays and unregisters this callback.
                    if (!SettingsProvider.getInstance().isBlocked()) {
                        if (view instanceof ViewGroup) {
                            ViewGroup group = (ViewGroup) view;
                            // In an activity the root is the ancestor of the content view sitting
                            // directly under the attached group; if the group is not above it, the
                            // topmost view group is used.
                            if (group.getContext() instanceof Activity) {
                                ViewGroup ancestor = OverlayManager.findCommonRoot(group, (ViewGroup) ((Activity) group.getContext()).findViewById(android.R.id.content));
                                OverlayManager.attachListener(self, ancestor, OverlayManager.createLayoutListener(self, ancestor));
                            } else {
                                // Without an activity context the attached group itself is the
                                // root.
                                OverlayManager.attachListener(self, group, OverlayManager.createLayoutListener(self, group));
                            }
                        }
                    } else {
                        self.clearOverlays();
                    }
                }

                @Override
                public final void onViewDetached(View v) {}
            };
            ViewListenerRegistry.getInstance().register(this.viewListener);
        }
        stateCounter = (nextIndex + 19) % 128;
    }

    /**
     * Alpha 0 hides the overlay without stopping it from receiving touches, and the fixed id lets
     * installListener find an existing one. The map entry is made under the lock before
     * AddOverlayTask is posted to the main looper.
     */
    private void addOverlay(ViewGroup group, View.OnLayoutChangeListener listener) {
        RelativeLayout overlay = new TouchInterceptLayout(this, group.getContext());
        overlay.setAlpha(0.0f);
        synchronized (this) {
            this.overlays.put(overlay, new Object());
        }
        overlay.setId(160766228);
        new Handler(Looper.getMainLooper()).post(new AddOverlayTask(group, overlay, listener));
    }

    private void installListener(ViewGroup group, View.OnLayoutChangeListener listener) {
        // Nothing is installed for a missing group or one whose children are all TextView
        // instances.
        if (group == null || hasOnlyTextViews(group)) {
            return;
        }
        Activity activity = ContextUtils.getActivity(group);
        // ActivityFilter picks the mode: the first check gives an overlay, the second per-view
        // touch binding, and an activity matching neither gets nothing.
        if (ActivityFilter.getInstance().isTargetActivity(activity)) {
            // findViewById also searches descendants, so an overlay anywhere under group prevents
            // another.
            if (group.findViewById(160766228) == null) {
                addOverlay(group, listener);
            }
        } else if (ActivityFilter.getInstance().isExcludedActivity(activity)) {
            nextIndex = (stateCounter + 111) % 128;
            scheduleTouchBinding(group, listener);
            nextIndex = (stateCounter + 23) % 128;
        }
    }

    // Walks up from node towards root and returns the view found below root.
    private static ViewGroup findDirectChild(ViewGroup root, ViewGroup node) {
        // A null node, such as a missing content view, yields root itself.
        if (node == null) {
            return root;
        }
        ViewGroup previous = node;
        ViewGroup current = node;
        while (current != null) {
            nextIndex = (stateCounter + 93) % 128;
            ViewParent parent = current.getParent();
            // Found the ancestor directly under root. For example, with root as the decor view and
            // the chain content, FrameLayout, LinearLayout, decor, the LinearLayout is returned.
            if (parent == root) {
                int newVal = (nextIndex + 27) % 128;
                stateCounter = newVal;
                if (previous == current) {
                    newVal += 61;
                    nextIndex = newVal % 128;
                    if (newVal % 2 == 0) {
                        return current;
                    }
                    int unused = 41 / 0;
                    return current;
                }
                return current;
            }
            // A parent that is not a view group means root was not above node, so the highest view
            // group on the path is returned.
            if (!(parent instanceof ViewGroup)) {
                return current;
            }
            previous = current;
            current = (ViewGroup) parent;
        }
        return current;
    }

    // Decodes an obfuscated string constant.
    private static String decryptString(int len, byte key, String encoded) {
        char[] buf = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
        String result;
        synchronized (DecodeState.lock) {
            char[] source = keyTable;
            char q = xorKey;
            char[] out = new char[len];
            // An odd length has its last char shifted down by key alone; the rest are taken in
            // pairs.
            if (len % 2 != 0) {
                len -= 1;
                out[len] = (char) (buf[len] - key);
            }
            if (len > 1) {
                DecodeState.pos = 0;
                while (DecodeState.pos < len) {
                    DecodeState.c1 = buf[DecodeState.pos];
                    DecodeState.c2 = buf[DecodeState.pos + 1];
                    // A pair of equal chars is only shifted down by key.
                    if (DecodeState.c1 == DecodeState.c2) {
                        out[DecodeState.pos] = (char) (DecodeState.c1 - key);
                        out[DecodeState.pos + 1] = (char) (DecodeState.c2 - key);
                    } else {
                        // Otherwise each char becomes a row (quotient) and column (remainder) in
                        // keyTable seen as a grid xorKey wide; with width 6, chars 14 and 9 give
                        // row 2 column 2 and row 1 column 3.
                        DecodeState.q1 = DecodeState.c1 / q;
                        DecodeState.m1 = DecodeState.c1 % q;
                        DecodeState.q2 = DecodeState.c2 / q;
                        DecodeState.m2 = DecodeState.c2 % q;
                        // Same column: both rows go through ModMath.mod before lookup.
                        if (DecodeState.m1 == DecodeState.m2) {
                            DecodeState.q1 = ModMath.mod(DecodeState.q1, q, 1, q);
                            DecodeState.q2 = ModMath.mod(DecodeState.q2, q, 1, q);
                            int f = DecodeState.q1 * q + DecodeState.m1;
                            int s = DecodeState.q2 * q + DecodeState.m2;
                            out[DecodeState.pos] = source[f];
                            out[DecodeState.pos + 1] = source[s];
                        } else if (DecodeState.q1 == DecodeState.q2) {
                            DecodeState.m1 = ModMath.mod(DecodeState.m1, q, 1, q);
                            DecodeState.m2 = ModMath.mod(DecodeState.m2, q, 1, q);
                            int f = DecodeState.q1 * q + DecodeState.m1;
                            int s = DecodeState.q2 * q + DecodeState.m2;
                            out[DecodeState.pos] = source[f];
                            out[DecodeState.pos + 1] = source[s];
                        } else {
                            // Different row and column: columns are swapped, so the example pair
                            // reads indexes 2*6+3 = 15 and 1*6+2 = 8.
                            int f = DecodeState.q1 * q + DecodeState.m2;
                            int s = DecodeState.q2 * q + DecodeState.m1;
                            out[DecodeState.pos] = source[f];
                            out[DecodeState.pos + 1] = source[s];
                        }
                    }
                    DecodeState.pos += 2;
                }
            }
            result = new String(out);
        }
        return result;
    }

    private static void applyTouchListener(View view, TouchForwarder.TouchCallback listener) {
        int nextVal = stateCounter + 109;
        nextIndex = nextVal % 128;
        int half = nextVal % 2;
        TouchBinder.bind(view, listener);
        if (half != 0) {
            throw null;
        }
    }

    /**
     * Copies the event with MotionEvent.obtain because the framework may recycle the original
     * after dispatch, then hands the check to a task run through
     * MainThreadPoster.runOffMainThread; a setup failure is reported and the touch dropped.
     */
    private void handleTouch(MotionEvent event) {
        try {
            MotionEvent copy = MotionEvent.obtain(event);
            final OverlayManager self = this;
            MainThreadPoster.runOffMainThread(new Task() {
                private static int counter = 1;
                private static int index;
                private static long key = 5338638945234056285L;

                // Decodes an obfuscated string constant.
                private static String decode(String s, int i) {
                    char[] arr = (char[]) (s != null ? s.toCharArray() : s);
                    synchronized (StringKeys.lock) {
                        StringKeys.seed = i;
                        char[] out = new char[arr.length];
                        StringKeys.index = 0;
                        while (StringKeys.index < arr.length) {
                            out[StringKeys.index] = (char) ((int) (arr[StringKeys.index] ^ StringKeys.seed * StringKeys.index ^ key));
                            StringKeys.index++;
                        }
                        return new String(out);
                    }
                }

                @Override
                public final void run() {
                    int newIndex = index + 27;
                    counter = newIndex % 128;
                    int half = newIndex % 2;
                    try {
                        if (half == 0) {
                            ScreenChecker.isOnScreen(Math.round(copy.getRawX()), Math.round(copy.getRawY()));
                            throw null;
                        }
                        // Raw screen coordinates are rounded to whole pixels, e.g. 120.6 and 300.4
                        // become 121 and 300.
                        int x = Math.round(copy.getRawX());
                        int y = Math.round(copy.getRawY());
                        // A point ScreenChecker rejects is logged with its x and y and not stored,
                        // so lastTouch keeps its previous value.
                        if (!ScreenChecker.isOnScreen(x, y)) {
                            String key1 = decode("", 51382 - TextUtils.lastIndexOf("", '0', 0, 0)).intern();
                            StringBuilder msg = new StringBuilder();
                            msg.append(decode("", 49943 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)).intern());
                            msg.append(x);
                            msg.append(decode("", ExpandableListView.getPackedPositionChild(0L) + 49140).intern());
                            msg.append(y);
                            msg.append(decode("", TextUtils.getOffsetBefore("", 0) + 19441).intern());
                            ErrorLogger.log(key1, msg.toString());
                            return;
                        }
                        // An accepted point is stored with a timestamp and elapsed time from
                        // Crypto.
                        TouchPoint point = new TouchPoint(x, y, Crypto.getTimestamp(), Crypto.getElapsedTime());
                        OverlayManager.updateLastTouch(self, point);
                    } catch (Throwable err) {
                        String errKey = decode("", 51382 - TextUtils.lastIndexOf("", '0')).intern();
                        long packed = ExpandableListView.getPackedPositionForChild(0, 0);
                        ErrorReporter.report(errKey, decode("", (packed < 0L ? -1 : packed == 0L ? 0 : 1) + 17078).intern(), err, false);
                        return;
                    }
                    newIndex = counter + 31;
                    index = newIndex % 128;
                    if (newIndex % 2 != 0) {
                        throw null;
                    }
                }
            });
        } catch (Throwable err) {
            ErrorReporter.report(decryptString(26 - View.MeasureSpec.getMode(0), (byte) (113 - (ExpandableListView.getPackedPositionForGroup(0) < 0L ? -1 : ExpandableListView.getPackedPositionForGroup(0) == 0L ? 0 : 1)), "").intern(), decryptString(32 - (ViewConfiguration.getJumpTapTimeout() >> 16), (byte) (36 - Color.red(0)), "").intern(), err, false);
            return;
        }
        int nextVal = nextIndex + 61;
        stateCounter = nextVal % 128;
        if (nextVal % 2 == 0) {
            throw null;
        }
    }

    /**
     * True only when group has at least one child and every child is a TextView; subclasses such
     * as Button and EditText count, so a group of only buttons is skipped too. An empty group or
     * an exception gives false, so installation goes ahead.
     */
    private static boolean hasOnlyTextViews(ViewGroup group) {
        nextIndex = (stateCounter + 115) % 128;
        try {
            if (group.getChildCount() == 0) {
                return false;
            }
            int idx = 0;
            while (idx < group.getChildCount()) {
                stateCounter = (nextIndex + 35) % 128;
                if (!(group.getChildAt(idx) instanceof TextView)) {
                    nextIndex = (stateCounter + 29) % 128;
                    return false;
                }
                ++idx;
            }
            return true;
        } catch (Throwable thr) {
            String str1 = decryptString(16777242 + Color.rgb(0, 0, 0), (byte) (113 - (ViewConfiguration.getJumpTapTimeout() >> 16)), "");
            String str2 = decryptString(52 + android.os.Process.getGidForName(""), (byte) (61 + (ViewConfiguration.getWindowTouchSlop() >> 8)), "");
            ErrorLogger.log(str1.intern(), str2.intern(), thr);
            return false;
        }
    }
}
