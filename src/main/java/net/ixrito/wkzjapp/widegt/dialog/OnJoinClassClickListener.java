package net.ixrito.wkzjapp.widegt.dialog;

import android.app.Dialog;
import android.view.View;

/**
 * The buttons of JoinClassDialog and RefuseJoinDialog; onConfirm carries the typed reason.
 */
public interface OnJoinClassClickListener {
    void onConfirm(Dialog dialog, View view, String redoReason);

    void onCancel(Dialog dialog, View view);
}
