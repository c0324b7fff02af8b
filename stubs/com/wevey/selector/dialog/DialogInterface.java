// Stand-in for the selector library's callbacks (com.wevey.selector.dialog.DialogInterface).
package com.wevey.selector.dialog;

import android.view.View;

public interface DialogInterface {

    /** Called with the dialog, the tapped row and its index in the dialog's data. */
    interface OnItemClickListener<T> {
        void onItemClick(T dialog, View button, int position);
    }
}
