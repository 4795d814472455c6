package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.util.List;

/**
 * Finds the activity a view belongs to, and collects the views of a tree that match a filter.
 */
public final class ContextUtils {

    private ContextUtils() {
    }

    public static Activity getActivity(View view) {
        if (view == null) {
            return null;
        }
        Activity activity = getActivity(view.getContext());
        if (activity != null) {
            return activity;
        }
        // An activity window's root view has a context of its own: match it against the current activity's window.
        Activity current = ActivityTracker.getInstance().getCurrentActivity();
        Window window = current != null ? current.getWindow() : null;
        return window != null && window.peekDecorView() == view.getRootView() ? current : null;
    }

    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    // Whether the view is of the class, has one of the ids (any when none given) and belongs to one of
    // the activities named (any when none given); a null activity is looked up from the view.
    public static boolean matchesFilter(View view, Class<?> clazz, Activity activity, List<Integer> viewIds,
            List<String> activityNames) {
        if (view == null || (clazz != null && !clazz.isInstance(view))) {
            return false;
        }
        if (viewIds != null && !viewIds.isEmpty() && !viewIds.contains(view.getId())) {
            return false;
        }
        if (activityNames == null || activityNames.isEmpty()) {
            return true;
        }
        Activity owner = activity != null ? activity : getActivity(view);
        return owner != null && activityNames.contains(owner.getClass().getName());
    }

    // Adds to result the matching views of the tree below view (and view itself when includeSelf);
    // hidden views and their children are skipped unless includeHidden.
    public static <E extends View> void collectFromView(View view, Class<E> clazz, boolean includeSelf,
            boolean includeHidden, List<Integer> viewIds, List<String> activityNames, List<E> result) {
        collect(view, clazz, getActivity(view), includeSelf, includeHidden, viewIds, activityNames, result);
    }

    // Adds to result the matching views of the activity's window.
    public static <E extends View> void collectFromActivity(Activity activity, Class<E> clazz, boolean includeHidden,
            List<Integer> viewIds, List<String> activityNames, List<E> result) {
        Window window = activity != null ? activity.getWindow() : null;
        if (window != null && window.peekDecorView() != null) {
            collect(window.peekDecorView(), clazz, activity, true, includeHidden, viewIds, activityNames, result);
        }
    }

    private static <E extends View> void collect(View view, Class<E> clazz, Activity activity, boolean includeSelf,
            boolean includeHidden, List<Integer> viewIds, List<String> activityNames, List<E> result) {
        if (view == null || (!includeHidden && view.getVisibility() != View.VISIBLE)) {
            return;
        }
        if (includeSelf && matchesFilter(view, clazz, activity, viewIds, activityNames)) {
            result.add(clazz.cast(view));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), clazz, activity, true, includeHidden, viewIds, activityNames, result);
            }
        }
    }
}
