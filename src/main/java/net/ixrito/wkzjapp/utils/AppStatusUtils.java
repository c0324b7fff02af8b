package net.ixrito.wkzjapp.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Whether the app already has a task (opened from a notification), and bringing it to the front.
 */
public class AppStatusUtils {

    /**
     * True when a task of this app holds activities.
     */
    public static boolean isAppRunning(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(100);
        if (tasks == null) {
            return false;
        }
        for (ActivityManager.RunningTaskInfo info : tasks) {
            if (info.baseActivity != null && context.getPackageName().equals(info.baseActivity.getPackageName())
                    && info.numActivities > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Moves the app's task to the front.
     */
    public static void moveTaskToFront(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return;
        }
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(100);
        if (tasks == null) {
            return;
        }
        for (ActivityManager.RunningTaskInfo info : tasks) {
            if (info.topActivity != null && context.getPackageName().equals(info.topActivity.getPackageName())) {
                am.moveTaskToFront(info.id, ActivityManager.MOVE_TASK_WITH_HOME);
                return;
            }
        }
    }
}
