/*
 * Confirm and cancel callbacks; both get the view and dialog, and confirm also gets a string.
 */
package net.ixrito.wkzjapp.widegt;

import android.app.Dialog;
import android.view.View;

public interface InputClickListener {

    void onConfirm(View v, Dialog dialog, String str);

    void onCancel(View v, Dialog dialog);
}
