package com.ironsource.adqualitysdk.sdk.bridge;

import android.os.Handler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * Records the app's events, completes each with the active config, and flushes the pending ones to the
 * receivers on the worker thread once the flush delay has passed, at once when too many are pending or the
 * delay is none. A crash flushes them on the crashing thread before the app's own handler runs.
 */
public final class AppEventTracker {

    private static final int DEFAULT_FLUSH_DELAY = 30000;
    private static final int MAX_PENDING_EVENTS = 50;
    private static AppEventTracker instance;

    private final List<JSONObject> eventStore = Collections.synchronizedList(new ArrayList<JSONObject>());
    private final List<EventReceiver> receivers = new CopyOnWriteArrayList<EventReceiver>();
    private final EventGenerator generator = new EventGenerator(new GeneratedEventListener(this));
    private final ConfigStore configStore = new ConfigStore();
    private final DelayTimer timer = new DelayTimer(DEFAULT_FLUSH_DELAY, new FlushTimerListener(this, false));
    // Its own handler on the worker looper: rescheduling the flush clears this handler's messages only.
    private final Handler handler = new Handler(MainThreadPoster.getWorkerHandler().getLooper());
    private final Thread.UncaughtExceptionHandler defaultHandler;
    private volatile String activeConfigId;

    private AppEventTracker() {
        ActivityTracker.getInstance().addListener(new ActivityEventListener(this));
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
    }

    // The one tracker: made, with its lifecycle listener and crash handler, on the first call.
    public static synchronized AppEventTracker getInstance() {
        if (instance == null) {
            instance = new AppEventTracker();
        }
        return instance;
    }

    public void addReceiver(EventReceiver receiver) {
        receivers.add(receiver);
    }

    // Keeps the config under its id and makes it the one that events are completed with.
    public void setConfig(String id, JSONObject config) {
        configStore.put(id, config);
        activeConfigId = id;
    }

    public void setFlushDelay(int delayMillis) {
        timer.setDelay(delayMillis);
    }

    public void trackEvent(String name, JSONObject data) {
        generator.generate(name, data);
    }

    // Hands the pending events in order to the receivers; an event leaves the store once delivered.
    public void flushEvents() {
        List<JSONObject> batch;
        synchronized (eventStore) {
            batch = new ArrayList<JSONObject>(eventStore);
        }
        for (JSONObject event : batch) {
            new EventDeliveryTask(receivers, event).run();
            eventStore.remove(event);
        }
    }

    // A pending flush keeps its time, unless the events are throttled. The handler's only messages
    // are its posted flushes, whose what is 0.
    static void scheduleFlush(AppEventTracker tracker) {
        if (!tracker.handler.hasMessages(0) || isThrottled(tracker, tracker.timer.getDelay())) {
            tracker.timer.restart();
        }
    }

    static void processEvent(AppEventTracker tracker, JSONObject event, EventGenerator.EventGeneratedListener listener) {
        getDispatcher(tracker).dispatch(getConfigStore(tracker).getConfig(getActiveConfigId(tracker)), event, listener);
    }

    static boolean isThrottled(AppEventTracker tracker, int delay) {
        return delay <= 0 || tracker.eventStore.size() >= MAX_PENDING_EVENTS;
    }

    static long getFlushDelay(AppEventTracker tracker) {
        return tracker.timer.getDelay();
    }

    static void clearPending(AppEventTracker tracker) {
        tracker.eventStore.clear();
    }

    static List<JSONObject> getEventStore(AppEventTracker tracker) {
        return tracker.eventStore;
    }

    static EventGenerator getDispatcher(AppEventTracker tracker) {
        return tracker.generator;
    }

    static ConfigStore getConfigStore(AppEventTracker tracker) {
        return tracker.configStore;
    }

    static String getActiveConfigId(AppEventTracker tracker) {
        return tracker.activeConfigId;
    }

    static Handler getHandler(AppEventTracker tracker) {
        return tracker.handler;
    }

    static Thread.UncaughtExceptionHandler getDefaultHandler(AppEventTracker tracker) {
        return tracker.defaultHandler;
    }

    // The configs that events can be completed with, by id.
    static final class ConfigStore {

        private final Map<String, JSONObject> configs = new HashMap<String, JSONObject>();

        synchronized void put(String id, JSONObject config) {
            configs.put(id, config);
        }

        synchronized JSONObject getConfig(String id) {
            return configs.get(id);
        }
    }
}
