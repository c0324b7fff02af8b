/*
 * Builds and shows the app's standard MaterialDialogs with shared button texts and colours:
 * confirm in the app colour, cancel in grey. Each method shows the dialog at once and returns it
 * so the caller can dismiss it. Only the confirm button gets a callback here.
 */
package net.ixrito.wkzjapp.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.afollestad.materialdialogs.MaterialDialog;

import net.ixrito.wkzjapp.R;

/**
 * The app's confirmation dialogs: a title, a question, cancel and confirm; confirm runs the
 * callback.
 */
public class MaterialDialogUtils {

    public static MaterialDialog warn(Context context, String title, String content, MaterialDialog.SingleButtonCallback onPositive) {
        // Since show() runs at once, the context must be able to host a dialog window, normally an
        // Activity.
        return new MaterialDialog.Builder(context)
                .title(title)
                .content(content)
                .positiveText(R.string.ensure)
                .negativeText(R.string.cancel)
                .positiveColor(ContextCompat.getColor(context, R.color.app_base_color))
                .negativeColor(ContextCompat.getColor(context, R.color.common_gray))
                .onPositive(onPositive)
                .show();
    }

    /**
     * Same buttons and callback as warn, with no title line.
     */
    public static MaterialDialog warnNoTitle(Context context, String content, MaterialDialog.SingleButtonCallback onPositive) {
        return new MaterialDialog.Builder(context)
                .content(content)
                .positiveText(R.string.ensure)
                .negativeText(R.string.cancel)
                .positiveColor(ContextCompat.getColor(context, R.color.app_base_color))
                .negativeColor(ContextCompat.getColor(context, R.color.common_gray))
                .onPositive(onPositive)
                .show();
    }

    /**
     * A notice with one "I know" button.
     */
    public static MaterialDialog iKnow(Context context, String content) {
        // It has no negative button and no callback; the dialog only informs.
        return new MaterialDialog.Builder(context)
                .content(content)
                .positiveText(R.string.i_know)
                .positiveColor(ContextCompat.getColor(context, R.color.app_base_color))
                .show();
    }
}
