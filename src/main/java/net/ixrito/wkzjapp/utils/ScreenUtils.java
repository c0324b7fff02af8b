/*
 * Reads the screen's width, height and density in pixels from the system Resources, so no Context
 * is needed.
 */
package net.ixrito.wkzjapp.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Size and density of the screen.
 */
public class ScreenUtils {

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static int getScreenDensityDpi() {
        return metrics().densityDpi;
    }
}
