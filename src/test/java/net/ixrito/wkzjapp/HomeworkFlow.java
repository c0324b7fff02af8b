package net.ixrito.wkzjapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

/**
 * Helpers of the homework tests: replies in the backend's shape, and waiting for Rx io work.
 */
public final class HomeworkFlow {
    private HomeworkFlow() {
    }

    /** a successful reply carrying data (JSON) */
    public static String ok(String data) {
        return "{\"code\":0,\"msg\":\"ok\",\"data\":" + data + "}";
    }

    /** a successful reply carrying a page of data out of itemCount */
    public static String page(String data, int itemCount) {
        return "{\"code\":0,\"msg\":\"ok\",\"itemCount\":" + itemCount + ",\"data\":" + data + "}";
    }

    /** idles the main looper until the condition holds (io work done), at most 5 s */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            Thread.sleep(20);
        }
    }
}
