package net.ixrito.wkzjapp.manager.dialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * The two buttons of a NormalWarnDialogManager warning.
 */
public interface OnWarnClickListener {
    void onConfirm(SweetAlertDialog sweetAlertDialog);

    void onCancel(SweetAlertDialog sweetAlertDialog);
}
