package net.ixrito.wkzjapp.utils;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * View helpers.
 */
public class ViewUtils {

    /**
     * Whether (x, y), in the parent's coordinates, falls inside the view (a drag handle).
     */
    public static boolean hitTest(View v, int x, int y) {
        final int tx = (int) (v.getTranslationX() + 0.5f);
        final int ty = (int) (v.getTranslationY() + 0.5f);
        final int left = v.getLeft() + tx;
        final int right = v.getRight() + tx;
        final int top = v.getTop() + ty;
        final int bottom = v.getBottom() + ty;
        return (x >= left) && (x <= right) && (y >= top) && (y <= bottom);
    }

    /**
     * The tag under which a FragmentPagerAdapter adds the fragment of item id to the pager.
     */
    public static String makeFragmentName(ViewPager viewPager, long id) {
        return "android:switcher:" + viewPager.getId() + ":" + id;
    }
}
