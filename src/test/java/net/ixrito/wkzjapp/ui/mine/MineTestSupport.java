package net.ixrito.wkzjapp.ui.mine;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import net.ixrito.backend.BackendStub;

/**
 * What the mine screens' tests share: waiting for the backend stand-in to get a request (the Rx io
 * work) and then for its answer to reach the main thread, and tapping a text on a screen.
 */
public final class MineTestSupport {

    private MineTestSupport() {
    }

    /** waits until the stand-in has n requests to path, then runs what the main thread has queued */
    public static List<BackendStub.Request> await(BackendStub s, String path, int n) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (s.requests(path).size() < n && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        settle();
        return s.requests(path);
    }

    /** gives the answers on their way time to arrive, running the main thread's queue meanwhile */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** taps the first visible view under root whose text is text */
    public static boolean clickText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.getVisibility() == View.VISIBLE) {
            root.performClick();
            return true;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (clickText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
