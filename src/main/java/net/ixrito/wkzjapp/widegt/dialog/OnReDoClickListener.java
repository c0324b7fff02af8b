/*
 * Receives ReDoWarnDialog's confirm tap with the entered text, and its close tap.
 */
package net.ixrito.wkzjapp.widegt.dialog;

import android.app.Dialog;
import android.view.View;

public interface OnReDoClickListener {
    void onConfirm(Dialog dialog, View view, String com);
    void onCancel(Dialog dialog, View view);
}
