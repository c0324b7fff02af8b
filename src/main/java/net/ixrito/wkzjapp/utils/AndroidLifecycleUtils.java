/*
 * Decides whether an image load may still target a view. Each overload narrows its input toward an
 * Activity (a fragment to its activity, a context unwrapped through its ContextWrapper layers),
 * and the Activity overload gives the answer. Null input, or a context with no Activity behind it,
 * counts as loadable.
 */
package net.ixrito.wkzjapp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.support.v4.app.Fragment;

/**
 * Whether an image may still be loaded into a view of this context: not when its activity is
 * finishing or destroyed (Glide would throw).
 */
public class AndroidLifecycleUtils {

    public static boolean canLoadImage(Fragment fragment) {
        if (fragment == null) {
            return true;
        }
        return canLoadImage(fragment.getActivity());
    }

    public static boolean canLoadImage(Context context) {
        if (context == null) {
            return true;
        }
        // Walks base contexts until an Activity appears; it stops if a wrapper returns itself as
        // its base, which would otherwise loop forever.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base == context) {
                break;
            }
            context = base;
        }
        if (!(context instanceof Activity)) {
            return true;
        }
        return canLoadImage((Activity) context);
    }

    public static boolean canLoadImage(Activity activity) {
        if (activity == null) {
            return true;
        }
        // isDestroyed exists only from API 17, so older devices check isFinishing alone.
        boolean destroyed = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed();
        return !(destroyed || activity.isFinishing());
    }
}
