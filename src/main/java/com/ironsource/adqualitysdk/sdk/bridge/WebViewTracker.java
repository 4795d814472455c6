/*
 * Finds WebViews in the app's view hierarchy and sets up a tracking session for each new one; the
 * session's events are then passed back through this tracker. The constructor parses a JSON config
 * into TrackerConfig and registers an attach callback with the shared ViewListenerRegistry. That
 * callback gives each attached view one shared layout listener, and every layout pass of that view
 * calls trackView. trackView checks the current activity and the activity-class exclusions, then
 * collects matching views on a worker task and scans them there or on the main thread. Weak maps
 * remember which views are already handled, so each WebView gets only one session; detach removes
 * the listeners again.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONObject;

/**
 * The onAttached, onLoaded, onError and similar handlers called below are not defined here, so
 * they come from BaseTracker or one of its ancestors.
 */
public final class WebViewTracker extends BaseTracker {
    /**
     * Offset and table read by decode; because decodeFromBytes is true, only the byte branch of
     * decode runs, and decodeFromChars is never reached.
     */
    private static int decodeOffset = 151;
    private static boolean decodeFromChars = true;
    private static boolean decodeFromBytes = true;
    private static char[] decodeTable = {};
    /**
     * Maps each WebView that processView has set up to its session. Because the map has weak keys,
     * an entry disappears once its WebView is garbage collected, so this map does not keep views
     * alive.
     */
    private final Map<WebView, TrackingSession> webViewStates = new WeakHashMap<>();
    /**
     * Records views that are already handled. The value is always this tracker and is only checked
     * with get(...) != null, so the map works as a weak set.
     */
    private final Map<View, WebViewTracker> trackedViews = new WeakHashMap<>();
    /**
     * Records every view that currently carries layoutListener, so detach can remove that listener
     * from each of them.
     */
    private final Map<View, View.OnLayoutChangeListener> layoutListeners = new WeakHashMap<>();
    /**
     * A single instance is shared by all views, so add and remove calls with this same reference
     * match each other.
     */
    private View.OnLayoutChangeListener layoutListener;
    private ViewAttachCallback attachListener;
    /**
     * Resolved from config.className on the first trackView call and reused on every later call,
     * even if configure replaces the config afterwards.
     */
    private Class trackedClass;
    /**
     * The no-argument TrackerConfig starts with four empty lists and null strings; the constructor
     * replaces it straight away through configure.
     */
    private TrackerConfig config = new TrackerConfig();
    /**
     * When this is null, shouldTrack accepts every view without checking packages.
     */
    private ViewClickFilter visibilityCallback;
    /**
     * Scratch list that each worker task reuses. It is cleared at the start of a task and copied
     * before any hand-off, so a later task's clear cannot empty a list that a main-thread scan is
     * still reading.
     */
    private final List<View> pendingViews = new ArrayList<>();

    /**
     * configure runs before registerListeners, so any layout callback that fires soon after
     * registration already finds a parsed config and callback.
     */
    public WebViewTracker(JSONObject configJson, ViewClickFilter callback) {
        this.configure(configJson, callback);
        this.registerListeners();
    }

    @Override
    public final String describe(Object object) {
        // getTag always returns null, so describe returns null for any argument.
        return getTag();
    }

    /**
     * A view passes only if its package is allowed by isExcluded and the callback accepts it.
     * isExcluded returns true when the package list is empty or a shortened entry is a prefix of
     * the view's package.
     */
    private boolean shouldTrack(final View view) {
        if (this.visibilityCallback == null) {
            return true;
        }
        return isExcluded(view, this.config.excludedPackages) && this.visibilityCallback.accept(view);
    }

    /**
     * The JSON must not be null, because the parsing constructor calls optString on it. Later
     * trackView and processView calls read the new config, but trackedClass keeps the class it
     * already resolved.
     */
    public final void configure(final JSONObject config, final ViewClickFilter visibilityCallback) {
        this.config = new TrackerConfig(config);
        this.visibilityCallback = visibilityCallback;
    }

    /**
     * Clears the callback, unregisters the attach listener, then strips the layout listener from
     * every view that still has it.
     */
    public final void detach() {
        setCallback(null);
        ViewListenerRegistry.getInstance().unregister(this.attachListener);
        // The keys are copied before the map is cleared, because clearing would also empty the
        // live keySet view that the loop needs.
        final HashSet<View> keySet = new HashSet<View>(this.layoutListeners.keySet());
        this.layoutListeners.clear();
        final Iterator<View> iterator = keySet.iterator();
        while (iterator.hasNext()) {
            iterator.next().removeOnLayoutChangeListener(this.layoutListener);
        }
    }

    /**
     * layoutListener is built first because onViewAttached adds it to views. The attach listener
     * is registered last, once both objects exist.
     */
    private void registerListeners() {
        this.layoutListener = new View.OnLayoutChangeListener() {
            private static short[] shortTable;
            private static int charOffset = -1072551805;
            private static int lengthOffset = 97;
            private static int indexOffset = 1266084109;
            private static byte[] byteTable = {};

            // Decodes an obfuscated string constant from the tables above.
            private static String decodeString(byte key, int index, int length, short delta, int first) {
                // Works under StreamDecodeState.lock because every step reads and writes static
                // fields of StreamDecodeState. The first character is first + charOffset. Each
                // next character is the previous one plus a table entry, shifted by delta and
                // XORed with key, with the table read backwards from position.
                String result;
                synchronized (StreamDecodeState.lock) {
                    StringBuilder builder = new StringBuilder();
                    int offset = lengthOffset;
                    int count = length + offset;
                    int fromTable = 0;
                    // A total of -1 means the length is not given directly; it is read from the
                    // table at indexOffset + index instead.
                    if (count == -1) {
                        fromTable = 1;
                    }
                    if (fromTable != 0) {
                        byte[] bytes = byteTable;
                        if (bytes != null) {
                            count = (byte) (bytes[indexOffset + index] + offset);
                        } else {
                            count = (short) (shortTable[indexOffset + index] + offset);
                        }
                    }
                    // A zero or negative count skips the loop, and the result is an empty string.
                    if (count > 0) {
                        // Sets the start index for the downward walk; each loop step
                        // post-decrements position.
                        StreamDecodeState.position = index + count - 2 + indexOffset + fromTable;
                        StreamDecodeState.key = key;
                        builder.append(StreamDecodeState.current = (char) (first + charOffset));
                        StreamDecodeState.previous = StreamDecodeState.current;
                        StreamDecodeState.count = 1;
                        while (StreamDecodeState.count < count) {
                            byte[] bytes = byteTable;
                            if (bytes != null) {
                                byte value = bytes[StreamDecodeState.position--];
                                StreamDecodeState.current = (char) (StreamDecodeState.previous
                                        + ((byte) (value + delta) ^ StreamDecodeState.key));
                            } else {
                                short value = shortTable[StreamDecodeState.position--];
                                StreamDecodeState.current = (char) (StreamDecodeState.previous
                                        + ((short) (value + delta) ^ StreamDecodeState.key));
                            }
                            builder.append(StreamDecodeState.current);
                            StreamDecodeState.previous = StreamDecodeState.current;
                            StreamDecodeState.count++;
                        }
                    }
                    result = builder.toString();
                }
                return result;
            }

            @Override
            public final void onLayoutChange(final View view, final int left, final int top, final int right, final int bottom, final int oldLeft, final int oldTop, final int oldRight, final int oldBottom) {
                // Every layout pass of a view that has this listener calls trackView. Any
                // Throwable is reported to ErrorReporter and swallowed, so a failure never escapes
                // into the layout pass.
                try {
                    WebViewTracker.this.trackView(view);
                } catch (Throwable e) {
                    ErrorReporter.report(decodeString((byte) (69 - android.os.Process.getGidForName("")),
                            Drawable.resolveOpacity(0, 0) - 1266084109,
                            -83 - (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                            (short) ((ViewConfiguration.getLongPressTimeout() >> 16) - 54),
                            1072551891 - KeyEvent.normalizeMetaState(0)).intern(),
                            decodeString((byte) (TextUtils.indexOf("", "", 0, 0) + 121),
                            TextUtils.getTrimmedLength("") - 1266084096, -74 - TextUtils.getCapsMode("", 0, 0),
                            (short) (61 - (ViewConfiguration.getScrollBarFadeDuration() >> 16)),
                            View.resolveSize(0, 0) + 1072551874).intern(), e, false);
                }
            }
        };
        // Attach and detach stay symmetric: the same shared listener is added and removed, and the
        // view is recorded or dropped in layoutListeners, so detach later sees exactly the views
        // that still carry it.
        this.attachListener = new ViewAttachCallback() {
            @Override
            public final void onViewAttached(final View view) {
                view.addOnLayoutChangeListener(WebViewTracker.this.layoutListener);
                WebViewTracker.this.layoutListeners.put(view, WebViewTracker.this.layoutListener);
            }

            @Override
            public final void onViewDetached(final View view) {
                view.removeOnLayoutChangeListener(WebViewTracker.this.layoutListener);
                WebViewTracker.this.layoutListeners.remove(view);
            }
        };
        // Registered only after both listeners are assigned, because registration can lead to
        // onViewAttached calls that read layoutListener.
        ViewListenerRegistry.getInstance().register(this.attachListener);
    }

    private static String getTag() {
        return null;
    }

    /**
     * Runs on the caller's thread up to the post. A failure here, such as Class.forName failing
     * for an unknown or empty className, is caught and logged with the class name and the
     * exception message.
     */
    public final void trackView(final View view) {
        try {
            // The class is resolved once and cached; if lookup throws, trackedClass stays null and
            // the next call tries again.
            if (this.trackedClass == null) {
                this.trackedClass = Class.forName(this.config.className);
            }
            final Activity currentActivity = ActivityTracker.getInstance().getCurrentActivity();
            // With no current activity nothing is collected, so layout passes that happen while no
            // activity is tracked are ignored.
            if (currentActivity == null) {
                return;
            }
            // The activity lookup is skipped when there are no excluded class names. If the view
            // has no activity, tracking goes on.
            if (!this.config.excludedClasses.isEmpty()) {
                final Activity activity = ContextUtils.getActivity(view);
                if (activity != null && this.config.excludedClasses.contains(activity.getClass().getName())) {
                    return;
                }
            }
            // Collection runs on a worker thread. This task reads trackedClass and config when it
            // runs, not when it was posted.
            MainThreadPoster.postToWorker(new Task() {
                @Override
                public final void run() {
                    pendingViews.clear();
                    // When view is non-null, its descendants are searched; when it is null, the
                    // whole activity is searched.
                    collectViews(currentActivity, view, trackedClass, config.trackLayoutChanges, config.viewIds,
                            config.includedClasses, pendingViews);
                    // The view itself is added only if it matches the class, id and included-class
                    // filters.
                    if (ContextUtils.matchesFilter(view, trackedClass, null, config.viewIds, config.includedClasses)) {
                        pendingViews.add(view);
                    }
                    final ArrayList<View> views = new ArrayList<>(pendingViews);
                    // postOnMain defaults to true when the key is missing from the JSON, so
                    // scanning normally happens on the main thread.
                    if (config.postOnMain) {
                        MainThreadPoster.postToMain(new Task() {
                            @Override
                            public final void run() {
                                scanViews(views);
                            }
                        });
                        return;
                    }
                    scanViews(views);
                }
            });
        }
        catch (Throwable t) {
            ErrorLogger.log(decode(null, Color.green(0) + 127, null,
                    "").intern(),
                    new StringBuilder()
                    .append(decode(null, 126 - android.os.Process.getGidForName(""), null,
                    "")
                    .intern()).append(this.config.className)
                    .append(decode(null, 127 - (ViewConfiguration.getFadingEdgeLength() >> 16), null, "")
                    .intern()).append(t.getLocalizedMessage()).toString());
        }
    }

    /**
     * A null view switches the search from a single subtree to the whole activity, using the same
     * class and filter arguments.
     */
    private static <E extends View> void collectViews(final Activity activity, final View view, final Class<E> clazz, final boolean trackLayoutChanges, final List<Integer> viewIds, final List<String> includedClasses, final List<E> result) {
        if (view != null) {
            ContextUtils.collectFromView(view, clazz, false, trackLayoutChanges, viewIds, includedClasses, result);
        }
        else {
            ContextUtils.collectFromActivity(activity, clazz, trackLayoutChanges, viewIds, includedClasses, result);
        }
    }

    private static boolean isExcluded(final View view, final List<String> list) {
        // A null or empty list lets every view through, because true is what shouldTrack needs to
        // go on.
        if (list == null || list.isEmpty()) {
            return true;
        }
        final String name = view.getClass().getPackage().getName();
        final Iterator<String> iterator = list.iterator();
        while (iterator.hasNext()) {
            final String shortenName = shortenName(iterator.next());
            // Entries that shorten to null or empty are skipped. The first entry whose shortened
            // form is a prefix of the view's package returns true; if none matches, the result is
            // false.
            if (!TextUtils.isEmpty(shortenName) && name.startsWith(shortenName)) {
                return true;
            }
        }
        return false;
    }

    // Keeps at most the first three segments of a package name.
    private static String shortenName(final String name) {
        // Null or empty input returns null, which isExcluded then skips.
        if (!TextUtils.isEmpty(name)) {
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            List<String> parts = Arrays.asList(name.split(decode(null,
                    (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 126, null,
                    "").intern()));
            // A name with three or fewer parts after splitting comes back unchanged. For example,
            // a five-part name is rebuilt from its first three parts only.
            if (parts.size() <= 3) {
                return name;
            }
            long uptimeMillis = SystemClock.uptimeMillis();
            return TextUtils.join(decode(null, (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 126, null,
                    "").intern(), parts.subList(0, 3));
        }
        return null;
    }

    /**
     * Each view is processed in list order against the config that is current at scan time.
     */
    private void scanViews(final List<View> list) {
        for (int i = 0; i < list.size(); ++i) {
            this.processView(list.get(i), this.config);
        }
    }

    /**
     * There are two modes. With webViewOnly set, the view itself gets onLoaded with an empty JSON
     * object on its first pass; on later passes it gets one only if reportErrors is set. Otherwise
     * WebViews inside the view get sessions.
     */
    private void processView(final View view, final TrackerConfig trackerConfig) {
        if (!shouldTrack(view)) {
            return;
        }
        if (trackerConfig.webViewOnly) {
            if (this.trackedViews.get(view) == null) {
                this.trackedViews.put(view, this);
                onLoaded(new JSONObject(), view, null);
                return;
            }
            if (trackerConfig.reportErrors) {
                onLoaded(new JSONObject(), view, null);
            }
            return;
        }
        // Collects WebViews below the view, using the same layout, id and included-class filters
        // as the first pass.
        final ArrayList<WebView> webViews = new ArrayList<>();
        ContextUtils.collectFromView(view, WebView.class, false, trackerConfig.trackLayoutChanges, trackerConfig.viewIds,
                trackerConfig.includedClasses, webViews);
        // The container is added explicitly when it is itself a WebView, so a WebView passed in
        // directly is not missed.
        if (view instanceof WebView) {
            webViews.add((WebView) view);
        }
        final Iterator<WebView> iterator = webViews.iterator();
        while (iterator.hasNext()) {
            final WebView webView = iterator.next();
            // Skips WebViews that already have a session, and those whose class name does not
            // start with classPrefix. optString returns an empty string for a missing key, and
            // every name starts with an empty prefix, so then no WebView is skipped on that
            // ground.
            if (this.trackedViews.get(webView) != null
                    || !webView.getClass().getName().startsWith(trackerConfig.classPrefix)) {
                continue;
            }
            // The session is stored before it is configured, so webViewStates holds it even while
            // attach is running.
            final WebViewSession session = new WebViewSession();
            this.webViewStates.put(webView, session);
            final String trackerName = trackerConfig.trackerName;
            final List<String> ids;
            // An empty id string gives null ids; otherwise the string is split on a separator
            // returned by decode.
            if (TextUtils.isEmpty(trackerConfig.rawIdList)) {
                ids = null;
            } else {
                ids = Arrays.asList(trackerConfig.rawIdList
                        .split(decode(null, (byte) KeyEvent.getModifierMetaStateMask() + 128, null, "")
                        .intern()));
            }
            session.configure(trackerName, ids, trackerConfig.includeSubclasses, trackerConfig.enabled,
                    trackerConfig.allowDuplicates);
            // The listener must be set before attach, so that events raised during attach are
            // forwarded.
            session.setListener(createCallbacks());
            session.attach(webView);
            // The id is the hex form of the WebView's hash code; for example, hash code 255 gives
            // "ff".
            session.setId(Integer.toHexString(webView.hashCode()));
            // Marked as tracked only after setup, so later scans skip this WebView.
            this.trackedViews.put(webView, this);
        }
    }

    /**
     * Each callback casts view to WebView and activity to Activity, then forwards to the inherited
     * handler of the same name. Objects of any other type throw ClassCastException.
     */
    private ViewEventListener<WebView, Activity> createCallbacks() {
        return new TrackerCallbacks.ViewEventCallback() {
            @Override
            public final void onAttached(final JSONObject jsonObject, final Object view, final Object activity) {
                WebViewTracker.this.onAttached(jsonObject, (WebView) view, (Activity) activity);
            }

            @Override
            public final void onDetached(final JSONObject jsonObject, final Object view, final Object activity) {
                WebViewTracker.this.onDetached(jsonObject, (WebView) view, (Activity) activity);
            }

            @Override
            public final void onLoaded(final JSONObject jsonObject, final Object view, final Object activity) {
                WebViewTracker.this.onLoaded(jsonObject, (WebView) view, (Activity) activity);
            }

            @Override
            public final void onError(final JSONObject jsonObject, final Object view, final Object activity) {
                WebViewTracker.this.onError(jsonObject, (WebView) view, (Activity) activity);
            }

            @Override
            public final void onClosed(final JSONObject jsonObject, final Object view, final Object activity) {
                WebViewTracker.this.onClosed(jsonObject, (WebView) view, (Activity) activity);
            }

            @Override
            public final void onMessage(final JSONObject jsonObject, final Object view, final Object data, final Object activity) {
                WebViewTracker.this.onMessage(jsonObject, (WebView) view, data, (Activity) activity);
            }

            @Override
            public final void onRequest(final JSONObject jsonObject, final Object view, final Object data, final Object activity) {
                WebViewTracker.this.onRequest(jsonObject, (WebView) view, data, (Activity) activity);
            }

            @Override
            public final void onResponse(final JSONObject jsonObject, final Object view, final Object data, final Object activity) {
                WebViewTracker.this.onResponse(jsonObject, (WebView) view, data, (Activity) activity);
            }
        };
    }

    // Decodes an obfuscated string constant from the lookup table.
    private static String decode(String keyString, int seed, int[] values, String octo) {
        // With decodeFromBytes set, the output length equals the input's ISO-8859-1 byte count,
        // one byte per char. Each output character reads the input from the end, shifts it by seed
        // into decodeTable, and subtracts decodeOffset.
        try {
            byte[] bytes = (byte[]) (octo != null ? octo.getBytes("ISO-8859-1") : octo);
            char[] chars = (char[]) (keyString != null ? keyString.toCharArray() : keyString);
            // This lock is shared with TrackerConfig.decodeText, because both write the static
            // index and length fields of IndexedDecodeState.
            synchronized (IndexedDecodeState.lock) {
                char[] copy = decodeTable;
                int slice = decodeOffset;
                if (decodeFromBytes) {
                    char[] out = new char[IndexedDecodeState.length = bytes.length];
                    for (IndexedDecodeState.index = 0; IndexedDecodeState.index < IndexedDecodeState.length; IndexedDecodeState.index++) {
                        int pos = IndexedDecodeState.index;
                        int mirror = IndexedDecodeState.length - 1;
                        int idx = IndexedDecodeState.index;
                        out[pos] = (char) (copy[bytes[mirror - idx] + seed] - slice);
                    }
                    return new String(out);
                }
                if (decodeFromChars) {
                    char[] out = new char[IndexedDecodeState.length = chars.length];
                    for (IndexedDecodeState.index = 0; IndexedDecodeState.index < IndexedDecodeState.length; IndexedDecodeState.index++) {
                        int pos = IndexedDecodeState.index;
                        int mirror = IndexedDecodeState.length - 1;
                        int idx = IndexedDecodeState.index;
                        out[pos] = (char) (copy[chars[mirror - idx] - seed] - slice);
                    }
                    return new String(out);
                }
                char[] out = new char[IndexedDecodeState.length = values.length];
                for (IndexedDecodeState.index = 0; IndexedDecodeState.index < IndexedDecodeState.length; IndexedDecodeState.index++) {
                    int pos = IndexedDecodeState.index;
                    int mirror = IndexedDecodeState.length - 1;
                    int idx = IndexedDecodeState.index;
                    out[pos] = (char) (copy[values[mirror - idx] - seed] - slice);
                }
                return new String(out);
            }
        } catch (Throwable t) {
            // Rethrows checked exceptions, such as the encoding exception from getBytes, without
            // declaring them.
            throw sneakyThrow(t);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Holds parsed settings. It is a non-static inner class, so each instance keeps a reference to
     * its WebViewTracker. The list setters ignore null, so the four lists are never null.
     */
    public final class TrackerConfig {
        private static boolean decodeFromBytes = true;
        private static int decodeOffset = 164;
        private static boolean decodeFromChars = true;
        private static char[] decodeTable = {};
        private static char[] shiftTable = {};
        private boolean postOnMain;
        private boolean includeSubclasses;
        private boolean webViewOnly;
        private boolean reportErrors;
        private boolean trackLayoutChanges;
        private boolean allowDuplicates;
        private String className;
        private String rawIdList;
        private String classPrefix;
        private String trackerName;
        private boolean enabled;
        private List<Integer> viewIds;
        private List<String> excludedClasses;
        private List<String> includedClasses;
        private List<String> excludedPackages;

        public TrackerConfig() {
            this.viewIds = new ArrayList<Integer>();
            this.excludedClasses = new ArrayList<String>();
            this.includedClasses = new ArrayList<String>();
            this.excludedPackages = new ArrayList<String>();
        }

        /**
         * Missing keys fall back to org.json defaults: empty strings and false booleans. The
         * exceptions are includeSubclasses and postOnMain, which default to true; a missing array
         * leaves its list empty.
         */
        public TrackerConfig(final JSONObject jsonObject) {
            this.viewIds = new ArrayList<Integer>();
            this.excludedClasses = new ArrayList<String>();
            this.includedClasses = new ArrayList<String>();
            this.excludedPackages = new ArrayList<String>();
            this.setClassName(jsonObject.optString(decodeText(null, (ViewConfiguration.getScrollDefaultDelay() >> 16) + 127, null,
                    "")
                    .intern()));
            this.setClassPrefix(jsonObject.optString(decodeShifted(true, new int[]{}, "")
                    .intern()));
            this.setTrackerName(jsonObject.optString(decodeShifted(true, new int[]{}, null).intern()));
            this.setEnabled(jsonObject.optBoolean(decodeShifted(false, new int[]{},
                    "").intern()));
            // This boolean is read but its value is never stored.
            jsonObject.optBoolean(decodeText(null, 127 - TextUtils.getCapsMode("", 0, 0), null,
                    "")
                    .intern());
            this.setRawIdList(jsonObject.optString(decodeText(null, KeyEvent.getDeadChar(0, 0) + 127, null,
                    "").intern()));
            long uptimeMillis = SystemClock.uptimeMillis();
            this.setWebViewOnly(jsonObject.optBoolean(decodeText(null, 128 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1), null,
                    "").intern()));
            this.setReportErrors(jsonObject.optBoolean(decodeShifted(true, new int[]{},
                    "").intern()));
            this.setTrackLayoutChanges(jsonObject.optBoolean(decodeText(null, 127 - TextUtils.indexOf("", "", 0), null,
                    "").intern()));
            this.setIncludeSubclasses(jsonObject.optBoolean(decodeShifted(true, new int[]{},
                    "").intern(), true));
            this.setAllowDuplicates(jsonObject.optBoolean(decodeText(null, (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 127, null,
                    "").intern()));
            this.setPostOnMain(jsonObject.optBoolean(decodeShifted(true, new int[]{}, null).intern(), true));
            this.setViewIds(JsonUtils.toObjectList(jsonObject.optJSONArray(decodeShifted(true, new int[]{}, "").intern())));
            this.setExcludedClasses(JsonUtils.toObjectList(jsonObject.optJSONArray(decodeText(null, KeyEvent.normalizeMetaState(0) + 127, null,
                    "")
                    .intern())));
            long elapsedRealtime = SystemClock.elapsedRealtime();
            this.setIncludedClasses(JsonUtils.toObjectList(jsonObject.optJSONArray(decodeText(null, (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 126,
                    null, "").intern())));
            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
            this.setExcludedPackages(JsonUtils.toObjectList(jsonObject.optJSONArray(decodeText(null,
                    126 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1), null,
                    "").intern())));
        }

        /**
         * Ignoring null keeps the empty list from the constructor, so later isEmpty and contains
         * calls are valid.
         */
        private TrackerConfig setExcludedClasses(final List<String> list) {
            if (list != null) {
                this.excludedClasses = list;
            }
            return this;
        }

        private TrackerConfig setIncludedClasses(final List<String> list) {
            if (list != null) {
                this.includedClasses = list;
            }
            return this;
        }

        private TrackerConfig setExcludedPackages(final List<String> list) {
            if (list != null) {
                this.excludedPackages = list;
            }
            return this;
        }

        private TrackerConfig setViewIds(final List<Integer> list) {
            if (list != null) {
                this.viewIds = list;
            }
            return this;
        }

        private TrackerConfig setAllowDuplicates(final boolean allowDuplicates) {
            this.allowDuplicates = allowDuplicates;
            return this;
        }

        private TrackerConfig setClassPrefix(final String classPrefix) {
            this.classPrefix = classPrefix;
            return this;
        }

        private TrackerConfig setClassName(final String className) {
            this.className = className;
            return this;
        }

        private TrackerConfig setEnabled(final boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        private TrackerConfig setIncludeSubclasses(final boolean includeSubclasses) {
            this.includeSubclasses = includeSubclasses;
            return this;
        }

        private TrackerConfig setRawIdList(final String rawIdList) {
            this.rawIdList = rawIdList;
            return this;
        }

        private TrackerConfig setPostOnMain(final boolean postOnMain) {
            this.postOnMain = postOnMain;
            return this;
        }

        private TrackerConfig setReportErrors(final boolean reportErrors) {
            this.reportErrors = reportErrors;
            return this;
        }

        private TrackerConfig setTrackerName(final String trackerName) {
            this.trackerName = trackerName;
            return this;
        }

        private TrackerConfig setWebViewOnly(final boolean webViewOnly) {
            this.webViewOnly = webViewOnly;
            return this;
        }

        private TrackerConfig setTrackLayoutChanges(final boolean trackLayoutChanges) {
            this.trackLayoutChanges = trackLayoutChanges;
            return this;
        }

        // Decodes an obfuscated string constant by slicing, rotating, reversing and shifting the table.
        private static String decodeShifted(boolean reverse, int[] params, String flags) {
            // The steps run in a fixed order. First, length chars are copied from shiftTable at
            // start. If flags is non-null, a running difference is undone. Then the array is
            // rotated left by rotation, reversed if asked, and every char is reduced by delta.
            try {
                byte[] bits = (byte[]) (flags != null ? flags.getBytes("ISO-8859-1") : flags);
                String result;
                synchronized (ShiftDecodeState.lock) {
                    // params holds start, length, delta and rotation, in that order.
                    int start = params[0];
                    int length = params[1];
                    int delta = params[2];
                    int rotation = params[3];
                    char[] table = shiftTable;
                    char[] chars = new char[length];
                    System.arraycopy(table, start, chars, 0, length);
                    if (bits != null) {
                        char[] out = new char[length];
                        ShiftDecodeState.index = 0;
                        char previous = '\0';
                        while (true) {
                            int i = ShiftDecodeState.index;
                            if (i >= length) {
                                break;
                            }
                            // Each output is twice the table char, plus the flag bit, minus the
                            // previous output. For example, chars 3 and 4 with bits 1 and 0 give
                            // 7, then 8 - 7 = 1.
                            if (bits[i] == 1) {
                                out[i] = (char) ((chars[i] << 1) + 1 - previous);
                            } else {
                                out[i] = (char) ((chars[i] << 1) - previous);
                            }
                            previous = out[i];
                            i++;
                            ShiftDecodeState.index = i;
                        }
                        chars = out;
                    }
                    // Rotates left: for example, with length 5 and rotation 2, "abcde" becomes
                    // "cdeab". The first two chars move to the end and the other three move to the
                    // front.
                    if (rotation > 0) {
                        char[] copy = new char[length];
                        System.arraycopy(chars, 0, copy, 0, length);
                        int split = length - rotation;
                        System.arraycopy(copy, 0, chars, split, rotation);
                        System.arraycopy(copy, rotation, chars, 0, split);
                    }
                    if (reverse) {
                        char[] out = new char[length];
                        ShiftDecodeState.index = 0;
                        while (true) {
                            int i = ShiftDecodeState.index;
                            if (i >= length) {
                                break;
                            }
                            out[i] = chars[length - i - 1];
                            i++;
                            ShiftDecodeState.index = i;
                        }
                        chars = out;
                    }
                    if (delta > 0) {
                        ShiftDecodeState.index = 0;
                        while (true) {
                            int i = ShiftDecodeState.index;
                            if (i >= length) {
                                break;
                            }
                            // params[2] is the same value as delta, so each char drops by delta.
                            chars[i] -= params[2];
                            i++;
                            ShiftDecodeState.index = i;
                        }
                    }
                    result = new String(chars);
                }
                return result;
            } catch (Throwable t) {
                throw sneakyThrow(t);
            }
        }

        private static String decodeText(String keyString, int seed, int[] harsh, String octo) {
    // Mirrors decode in the outer class, but uses TrackerConfig's own table and offset. Because
    // decodeFromBytes is true here as well, only the first branch runs.
    try {
        byte[] bytes = (byte[]) (octo != null ? octo.getBytes("ISO-8859-1") : octo);
        char[] chars = (char[]) (keyString != null ? keyString.toCharArray() : keyString);
        // This is the same lock as in the outer decode, because both write the shared static
        // fields of IndexedDecodeState.
        synchronized (IndexedDecodeState.lock) {
            char[] copy = TrackerConfig.decodeTable;
            int slice = TrackerConfig.decodeOffset;
            if (TrackerConfig.decodeFromBytes) {
                char[] out = new char[IndexedDecodeState.length = bytes.length];
                for (IndexedDecodeState.index = 0; IndexedDecodeState.index < IndexedDecodeState.length; IndexedDecodeState.index++) {
                    int pos = IndexedDecodeState.index;
                    int mirror = IndexedDecodeState.length - 1;
                    int idx = IndexedDecodeState.index;
                    int rawVal = bytes[mirror - idx];
                    out[pos] = (char) (copy[seed + rawVal] - slice);
                }
                return new String(out);
            }
            if (TrackerConfig.decodeFromChars) {
                char[] out = new char[IndexedDecodeState.length = chars.length];
                for (IndexedDecodeState.index = 0; IndexedDecodeState.index < IndexedDecodeState.length; IndexedDecodeState.index++) {
                    int pos = IndexedDecodeState.index;
                    int mirror = IndexedDecodeState.length - 1;
                    int idx = IndexedDecodeState.index;
                    int rawVal = chars[mirror - idx];
                    out[pos] = (char) (copy[rawVal - seed] - slice);
                }
                return new String(out);
            } else {
                char[] out = new char[IndexedDecodeState.length = harsh.length];
                for (IndexedDecodeState.index = 0; IndexedDecodeState.index < IndexedDecodeState.length; IndexedDecodeState.index++) {
                    int pos = IndexedDecodeState.index;
                    int mirror = IndexedDecodeState.length - 1;
                    int idx = IndexedDecodeState.index;
                    int rawVal = harsh[mirror - idx];
                    out[pos] = (char) (copy[rawVal - seed] - slice);
                }
                return new String(out);
            }
        }
    } catch (Throwable t) {
        throw sneakyThrow(t);
    }
}

/**
 * Same unchecked rethrow as in the outer class, so this nested class's decoders can pass on
 * checked exceptions without declaring them.
 */
@SuppressWarnings("unchecked")
private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
}

    }

}
