package net.ixrito.common.base;

import android.view.View;

/**
 * Guards against a second tap while the first one's work starts: the view is disabled and
 * enabled again a second later.
 */
final class ClickGuard {
    private ClickGuard() {
    }

    static void hold(final View view) {
        if (view == null) {
            return;
        }
        view.setEnabled(false);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, 1000);
    }
}
