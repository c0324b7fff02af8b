package net.ixrito.wkzjapp;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.ixrito.backend.BackendStub;

/**
 * Helpers of the classes tests: the TextView showing exactly a text, and waiting for a request.
 */
public final class ClassFlow {
    private ClassFlow() {
    }

    /** the first shown TextView under root whose text is exactly text, or null */
    public static TextView exact(View root, String text) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().equals(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = exact(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** waits until path got a request and gives the body of the first one */
    public static String sent(final BackendStub s, final String path) throws Exception {
        HomeworkFlow.waitUntil(() -> !s.requests(path).isEmpty());
        return s.requests(path).get(0).body;
    }

    /** waits until root shows a TextView containing text */
    public static TextView shows(final View root, final String text) throws Exception {
        HomeworkFlow.waitUntil(() -> {
            // lets a frame pass, so that lists lay out the rows that came in
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            return HomeworkFlow.findText(root, text) != null;
        });
        return HomeworkFlow.findText(root, text);
    }
}
