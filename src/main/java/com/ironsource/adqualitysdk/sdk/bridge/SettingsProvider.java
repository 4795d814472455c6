package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The settings the SDK holds while it runs: whether it is blocked, the app's event listener, and
 * the activities whose touches it records with an overlay (targets) or with touch listeners (excluded).
 */
public final class SettingsProvider {
    private static SettingsProvider instance;

    private volatile boolean blocked;
    private volatile EventListener eventListener;
    private volatile List<String> targetActivities = Collections.emptyList();
    private volatile List<String> excludedActivities = Collections.emptyList();

    private SettingsProvider() {
    }

    public static synchronized SettingsProvider getInstance() {
        if (instance == null) {
            instance = new SettingsProvider();
        }
        return instance;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public EventListener getEventListener() {
        return eventListener;
    }

    public void setEventListener(EventListener listener) {
        this.eventListener = listener;
    }

    // Class names of the activities that get an overlay; none set means every activity not excluded.
    public List<String> getTargetActivities() {
        return targetActivities;
    }

    public void setTargetActivities(List<String> names) {
        targetActivities = new ArrayList<String>(names);
    }

    // Class names of the activities whose views get touch listeners instead of an overlay.
    public List<String> getExcludedActivities() {
        return excludedActivities;
    }

    public void setExcludedActivities(List<String> names) {
        excludedActivities = new ArrayList<String>(names);
    }
}
