/*
 * Keeps a process-wide registry of open activities in a static stack, reached through the single
 * instance. The most recently added screen counts as the current one. BaseActivity adds each
 * screen in doBeforeSetcontentView and removes it in onDestroy.
 */
package net.ixrito.common.baseapp;

import android.app.Activity;

import java.util.Stack;

/**
 * The stack of open screens.
 */
public class AppManager {
    private static final Stack<Activity> activityStack = new Stack<>();
    private static final AppManager instance = new AppManager();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        // Duplicates are ignored, so each screen appears in the stack at most once.
        if (!activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    public Activity currentActivity() {
        // Returns null when no screen is registered.
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /** finishes the activity (if it is not already) and drops it from the stack */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public void finishAllActivity() {
        // The loop runs over a copy, so the stack can change while screens are being finished.
        for (Activity activity : new java.util.ArrayList<>(activityStack)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }
}
