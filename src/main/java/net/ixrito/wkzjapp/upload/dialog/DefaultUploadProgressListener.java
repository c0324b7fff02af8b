/*
 * Links the upload callbacks to a MaterialUploadProgressDialogFragment shown over the given
 * activity. onUploadStart creates and shows the dialog once, and onUploadSingleStart keeps the
 * IUpload that the cancel and retry actions call. Most progress, tip and error updates are posted
 * to the activity's decor view so they run on the main thread. Dismissing the dialog cancels the
 * upload unless onUploadFinish came first, and then destroy drops the activity and dialog
 * references, so later posted updates find no dialog and do nothing.
 */
package net.ixrito.wkzjapp.upload.dialog;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.socks.library.KLog;

import net.ixrito.common.baserx.ApiException;
import net.ixrito.wkzjapp.upload.FileType;
import net.ixrito.wkzjapp.upload.upload.IUpload;

public class DefaultUploadProgressListener implements IUpload.OnUploadListener {

    private static final String TAG = "DefaultUploadProgressListener";
    private FragmentActivity activity;
    private MaterialUploadProgressDialogFragment dialogFragment;
    private IUpload iUpload;
    /**
     * Set by onUploadFinish before it dismisses the dialog, so the dismiss listener can tell a
     * finished upload from a user closing the dialog.
     */
    private boolean isUploadFinished;

    public DefaultUploadProgressListener(FragmentActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onUploadStart() {
        // While a dialog is held, a repeated start reuses it instead of showing a second one.
        if (dialogFragment == null) {
            dialogFragment = MaterialUploadProgressDialogFragment.newInstance();
            dialogFragment.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (iUpload != null) {
                        if (isUploadFinished) {

                        }else{
                            iUpload.cancelUpload();
                        }

                    }

                    // Runs on every dismissal, finished or cancelled.
                    destroy();
                }
            });

            dialogFragment.setOnReTryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(iUpload != null){
                        iUpload.resumeUpload(false); //重新上传
                    }
                }
            });
            // Without an activity the dialog is created but never shown.
            if (activity != null) {
                dialogFragment.show(activity.getSupportFragmentManager(), "MaterialUploadProgressDialogFragment");
            }
        }
    }

    @Override
    public void onUploadSingleStart(IUpload iUpload, int index, int total, FileType fileType) {
        // Until this first runs, iUpload is null, so dismissal and retry have no upload to act on.
        this.iUpload = iUpload;
        if(activity != null){
            activity.getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    if(dialogFragment != null) {
                        dialogFragment.setTips("正在上传");
                    }
                }
            });
        }
    }

    @Override
    public void onUploadProgress(int index, int total, long bytesWritten, long contentLength, float progress, long networkSpeed) {
        if(activity != null){
            activity.getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    if(dialogFragment != null) {
                        // The fraction passed in for this file is ignored. The dialog gets the
                        // overall fraction over all files from getProgress.
                        dialogFragment.setProgress(bytesWritten, contentLength, getProgress(index, total, bytesWritten, contentLength), networkSpeed);
                    }
                }
            });
        }
    }

    /**
     * Each file counts for 1/total of the whole. Example: index 1, total 4, 50 of 100 bytes gives
     * 0.25 + 50/400 = 0.375, which the dialog shows as 37. If total or contentLength is 0, the
     * float division gives infinity or NaN and does not throw.
     */
    private float getProgress(int index, int total, long bytesWritten, long contentLength){
        float currentBaseProgress = index * 1.0f / total;
        float currenProgress = bytesWritten * 1.0f / (total * contentLength);
        return currentBaseProgress + currenProgress;
    }

    @Override
    public void onUploadSingleFinish(int index, FileType fileType, String path) {

    }

    @Override
    public void onUploadFinish() {
        // Set before dismiss so the dismiss listener sees it and skips cancelUpload.
        isUploadFinished = true;
        if(dialogFragment != null){
            dialogFragment.dismiss();
        }
    }

    @Override
    public void onUploadError(final ApiException e) {
        if(activity != null){
            activity.getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    if(dialogFragment == null){
                        return;
                    }
                    // Code 101 closes the dialog, which through the dismiss listener cancels the
                    // unfinished upload and calls destroy. Any other code leaves the dialog open
                    // in its retry state.
                    if(e.getCode() == 101){
                        dialogFragment.dismiss();
                    }else{
                        dialogFragment.showError();
                    }
                }
            });
        }
    }

    /**
     * After this, onUploadStart can still build a dialog but cannot show it, because activity is
     * null.
     */
    public void destroy() {
        KLog.d(TAG, "destroy");
        activity = null;
        dialogFragment = null;
    }

}
