package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * A script session tied to the app's activities: its scope, its functions, its object accessor,
 * and the handlers that the app's events reach.
 */
public final class ActivityMonitor {
    // How a handler gets its event: at once on the sending thread, on the worker thread, or on the main thread.
    public static final int AT_ONCE = 0;
    public static final int ON_WORKER = 1;
    public static final int ON_MAIN = 2;

    private final Context context;
    private final String name;
    private final Scope root = new Scope(null);
    private final Scope functions = new Scope(null);
    private final ObjectAccessor accessor = new ObjectAccessor(new AdQualityJsCommands(), new CommandHandlers(),
            new ListTransform(), new ReflectFunctions(), new WebViewMediaBridge());
    private final BridgeCallback callback = new SessionEventCallback(this);
    private final ValueHolder valueHolder = new ValueHolder();
    private final LabelHolder labelHolder = new LabelHolder();
    private final JSONObject params = new JSONObject();
    private Scope scope = root;
    private JsonListener jsonListener;
    private final Map<String, Callable> handlers = new ConcurrentHashMap<String, Callable>();
    private final List<String> trackedActivities = new CopyOnWriteArrayList<String>();

    public ActivityMonitor(Context context, String name) {
        this.context = context;
        this.name = name;
        ActivityTracker tracker = ActivityTracker.getInstance();
        if (context != null && context.getApplicationContext() instanceof Application) {
            tracker.register((Application) context.getApplicationContext());
        }
        tracker.addListener(new SessionForegroundListener(this, trackedActivities));
        tracker.addCallbacks(new SessionLifecycleCallbacks(this, trackedActivities));
    }

    // The scope that names are looked up in: the session's own, or a running function's.
    public Scope getScope() {
        return scope;
    }

    // Runs a body with its names looked up in the given scope; a session runs one body at a time.
    public synchronized EvalResult run(Statement body, Scope local) {
        Scope outer = scope;
        scope = local;
        try {
            return body.resolve(local, this);
        } finally {
            scope = outer;
        }
    }

    public Scope getFunctions() {
        return functions;
    }

    public ObjectAccessor getAccessor() {
        return accessor;
    }

    public BridgeCallback getCallback() {
        return callback;
    }

    // A session's own lookup: a value of its scope.
    public Object lookup(String name) {
        return root.lookup(name);
    }

    // Called before an object is accessed; the session keeps no state of an access to clear.
    public void reset() {
    }

    public String getTag() {
        return name;
    }

    public Context getContext() {
        return context;
    }

    public ValueHolder getValueHolder() {
        return valueHolder;
    }

    public LabelHolder getLabelHolder() {
        return labelHolder;
    }

    public JSONObject getParams() {
        return params;
    }

    public void setJsonListener(JsonListener listener) {
        this.jsonListener = listener;
    }

    // Hands a value to the script's listener, if one is registered, and keeps its answer, or the
    // value itself, under the trigger.
    public void putValue(String trigger, JSONObject value) {
        JsonListener listener = jsonListener;
        root.define(trigger, listener != null ? listener.handle(trigger, value) : value);
    }

    // ---- events ----

    // Sets the script's handler for an event type and a delivery (AT_ONCE, ON_WORKER, ON_MAIN); null removes it.
    public void setHandler(String type, int delivery, Callable handler) {
        if (handler == null) {
            handlers.remove(delivery + ":" + type);
        } else {
            handlers.put(delivery + ":" + type, handler);
        }
    }

    // The class names of the activities whose lifecycle events reach the handlers; none set means all.
    public void setTrackedActivities(List<String> names) {
        trackedActivities.clear();
        trackedActivities.addAll(names);
    }

    // A view filter that accepts a view when the script callable, given the view, answers true.
    public ViewClickFilter createViewFilter(Callable evaluator) {
        return new ScriptViewFilter(this, evaluator);
    }

    // Runs the handler held for the event type and delivery (sync: at once; else on the main or worker thread).
    static void dispatch(ActivityMonitor session, String type, boolean sync, boolean onMain, List<Object> args) {
        Callable handler = session.handlers.get((sync ? AT_ONCE : onMain ? ON_MAIN : ON_WORKER) + ":" + type);
        if (handler != null) {
            handler.call(rootScope(session), session, args);
        }
    }

    static void schedule(ActivityMonitor session, Task task, boolean onMain) {
        if (onMain) {
            MainThreadPoster.postToMain(task);
        } else {
            MainThreadPoster.postToWorker(task);
        }
    }

    static boolean isTracked(Activity activity, List<String> names) {
        return activity != null
                && (names == null || names.isEmpty() || names.contains(activity.getClass().getName()));
    }

    static Scope rootScope(ActivityMonitor session) {
        return session.root;
    }
}
