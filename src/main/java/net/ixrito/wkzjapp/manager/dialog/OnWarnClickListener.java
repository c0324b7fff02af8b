package net.ixrito.wkzjapp.manager.dialog;

import android.app.Dialog;

/**
 * The two buttons of a NormalWarnDialogManager warning.
 */
public interface OnWarnClickListener {
    void onConfirm(Dialog dialog);

    void onCancel(Dialog dialog);
}
