/*
 * Shows two-button warning dialogs built with SweetAlertDialog from one shared instance. Each show
 * method builds a new dialog, fills its texts from string resources or from the caller, and routes
 * the confirm button to OnWarnClickListener.onConfirm and the cancel button to onCancel. The
 * dialog itself is passed to the callback so the caller can act on it. No state is kept between
 * calls besides the singleton reference.
 */
package net.ixrito.wkzjapp.manager.dialog;

import android.content.Context;

import cn.pedant.SweetAlert.SweetAlertDialog;

import net.ixrito.wkzjapp.R;

public class NormalWarnDialogManager {
    /**
     * Created lazily by getInstance and stays null until the first call.
     */
    private static NormalWarnDialogManager normalWarnDialogManager;

    /**
     * SYNC
     *
     * @return 单例
     */
    public static synchronized NormalWarnDialogManager getInstance() {
        // The class lock on this synchronized method makes concurrent first calls share one
        // instance.
        if (normalWarnDialogManager == null) {
            normalWarnDialogManager = new NormalWarnDialogManager();
        }
        return normalWarnDialogManager;
    }

    /**
     * Shows the given text under standard confirm and cancel labels, and the context must be able
     * to resolve those string resources. A null listener is allowed and leaves both buttons
     * without a callback.
     */
    public void showNormalWarn(final Context context, String warnString, final OnWarnClickListener onWarnClickListener){
        new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE)
                .setConfirmText(context.getString(R.string.confirm))
                .setCancelText(context.getString(R.string.cancel))
                .setTitleText("")
                .setContentText(warnString)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        if (onWarnClickListener!=null){
                            onWarnClickListener.onConfirm(sweetAlertDialog);
                        }
                    }
                }).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                if (onWarnClickListener!=null){
                    onWarnClickListener.onCancel(sweetAlertDialog);
                }
            }
        }).show();
    }

    /**
     * Works like showNormalWarn but takes its content from current_is_no_wifi_use_4g. The
     * pause_play label sits on the cancel button and so reaches onCancel, and continue_play
     * reaches onConfirm.
     */
    public void showUse4GWarn(final Context context, final OnWarnClickListener onWarnClickListener){
        new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE)
                .setCancelText(context.getString(R.string.pause_play))
                .setConfirmText(context.getString(R.string.continue_play))
                .setTitleText("")
                .setContentText(context.getString(R.string.current_is_no_wifi_use_4g))
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                if (onWarnClickListener!=null){
                    onWarnClickListener.onCancel(sweetAlertDialog);
                }
            }
        }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                if (onWarnClickListener!=null){
                    onWarnClickListener.onConfirm(sweetAlertDialog);
                }
            }
        }).show();
    }

}
