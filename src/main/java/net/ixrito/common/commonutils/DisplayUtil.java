/*
 * Converts dp to px and back with the system display density, and reads screen size, status bar
 * height and screen size class from a Context's resources.
 */
package net.ixrito.common.commonutils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Screen sizes and dp/px conversion (by the display's density).
 */
public class DisplayUtil {

    private static float density() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    public static int dip2px(float dipValue) {
        // Adding 0.5 before the cast rounds to the nearest whole value for non-negative inputs:
        // 10dp at density 2.75 is 27.5, plus 0.5 is 28.
        return (int) (dipValue * density() + 0.5f);
    }

    public static int px2dip(float pxValue) {
        return (int) (pxValue / density() + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        // getIdentifier gives 0 when the framework has no such dimen, so the height is then 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /** a large screen (tablet) by its configuration */
    public static boolean isPad(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
