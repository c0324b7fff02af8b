package net.ixrito.common.commonutils;

import android.widget.Toast;

import net.ixrito.common.baseapp.BaseApplication;

/**
 * Toasts on the application context; an empty text shows nothing.
 */
public class ToastUitl {

    public static void showShort(CharSequence message) {
        show(message, Toast.LENGTH_SHORT);
    }

    public static void showShort(int strResId) {
        showShort(BaseApplication.getAppContext().getString(strResId));
    }

    public static void showLong(CharSequence message) {
        show(message, Toast.LENGTH_LONG);
    }

    public static void showLong(int strResId) {
        showLong(BaseApplication.getAppContext().getString(strResId));
    }

    /**
     * duration: Toast.LENGTH_SHORT or LENGTH_LONG; a value in milliseconds above 2000 counts as
     * long, anything else as short.
     */
    public static void show(CharSequence message, int duration) {
        if (message == null || message.length() == 0) {
            return;
        }
        int length = duration == Toast.LENGTH_LONG || duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        Toast.makeText(BaseApplication.getAppContext(), message, length).show();
    }
}
