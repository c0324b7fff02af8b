package net.ixrito.wkzjapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Helpers of the homework tests: replies in the backend's shape, and waiting for Rx io work.
 */
public final class HomeworkFlow {
    private HomeworkFlow() {
    }

    /** a successful reply carrying data (JSON) */
    public static String ok(String data) {
        return "{\"code\":1,\"msg\":\"ok\",\"data\":" + data + "}";
    }

    /** a successful reply carrying a page of data out of itemCount */
    public static String page(String data, int itemCount) {
        return "{\"code\":1,\"msg\":\"ok\",\"itemCount\":" + itemCount + ",\"data\":" + data + "}";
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

    /**
     * Runs run, then idles the main looper; returns what the callbacks threw meanwhile (RxJava hands
     * a main-thread callback's throwable to the thread's uncaught exception handler, not to idle()).
     */
    public static List<Throwable> crashesOf(Runnable run) {
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> crashes.add(e));
        try {
            run.run();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(before);
        }
        return crashes;
    }

    /** the first TextView under root whose text contains text, or null */
    public static TextView findText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Lets ButterKnife's debounced buttons take a click again. The debounce is one static flag that
     * a click clears and a runnable posted to the clicked view sets back; a test that ends right
     * after such a click drops that runnable with its looper, and the flag would stay cleared.
     */
    public static void clickable() throws Exception {
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }
}
