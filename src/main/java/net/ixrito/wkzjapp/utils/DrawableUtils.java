package net.ixrito.wkzjapp.utils;

import android.graphics.drawable.Drawable;

/**
 * Drawable helpers for list items.
 */
public class DrawableUtils {

    private static final int[] EMPTY_STATE = new int[]{};

    /**
     * Drops the pressed/focused state of a drawable (a dragged item keeps its foreground plain).
     */
    public static void clearState(Drawable drawable) {
        if (drawable != null) {
            drawable.setState(EMPTY_STATE);
        }
    }
}
