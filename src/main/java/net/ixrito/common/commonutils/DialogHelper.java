/*
 * Makes confirm-dialog builders whose OK button runs the given listener.
 */
package net.ixrito.common.commonutils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import net.ixrito.wkzjapp.R;

/**
 * Builders of the plain confirm dialogs: the caller shows them.
 */
public class DialogHelper {

    public static AlertDialog.Builder getConfirmDialog(Context context, String message,
                                                       DialogInterface.OnClickListener onOkClickListener) {
        // A null listener on the cancel button means a tap there only closes the dialog.
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(R.string.ensure, onOkClickListener)
                .setNegativeButton(R.string.cancel, null);
    }

    public static AlertDialog.Builder getConfirmDialog(Context context, String title, String message,
                                                       DialogInterface.OnClickListener onOkClickListener) {
        // Builds on the message-only variant, so both dialogs get the same buttons, and this one
        // adds a title.
        return getConfirmDialog(context, message, onOkClickListener).setTitle(title);
    }
}
