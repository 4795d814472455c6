package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;

import java.util.List;

/**
 * Tells, from the settings the SDK holds, which activities get a touch overlay and which are
 * excluded from it.
 */
public final class ActivityFilter {
    private static final ActivityFilter INSTANCE = new ActivityFilter();

    private ActivityFilter() {
    }

    public static ActivityFilter getInstance() {
        return INSTANCE;
    }

    public boolean isTargetActivity(Activity activity) {
        if (activity == null || isExcludedActivity(activity)) {
            return false;
        }
        List<String> targets = SettingsProvider.getInstance().getTargetActivities();
        return targets.isEmpty() || targets.contains(activity.getClass().getName());
    }

    public boolean isExcludedActivity(Activity activity) {
        return activity != null
                && SettingsProvider.getInstance().getExcludedActivities().contains(activity.getClass().getName());
    }
}
