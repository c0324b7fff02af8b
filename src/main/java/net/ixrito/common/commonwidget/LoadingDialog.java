/*
 * Builds a modal dialog in code: a dark padded box holding a spinner and a text. One static field
 * holds the dialog shown, so showing cancels the previous one first, and cancelDialogForLoading
 * closes whichever is current.
 */
package net.ixrito.common.commonwidget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.wkzjapp.R;

/**
 * The one modal "loading" dialog of the app: a spinner and a short text. Showing it again
 * replaces the one shown.
 */
public class LoadingDialog {
    /**
     * Holds the shown dialog, and through it its Activity, until cancelDialogForLoading clears it.
     */
    private static Dialog mLoadingDialog;

    public static Dialog showDialogForLoading(Activity context) {
        return showDialogForLoading(context, context.getString(R.string.loading), true);
    }

    public static Dialog showDialogForLoading(Activity context, String msg, boolean cancelable) {
        // Cancelled before the screen check, so a call with a finishing screen still closes the
        // previous dialog and then returns null.
        cancelDialogForLoading();
        if (context == null || context.isFinishing()) {
            return null;
        }
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int pad = DisplayUtil.dip2px(16);
        box.setPadding(pad, pad, pad, pad);
        box.setBackgroundColor(0xCC000000);
        box.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setText(msg);
        box.addView(text);
        mLoadingDialog = new Dialog(context);
        mLoadingDialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        mLoadingDialog.setCancelable(cancelable);
        // Only the back key can close it, and only when cancelable is true.
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mLoadingDialog.setContentView(box);
        if (mLoadingDialog.getWindow() != null) {
            // A clear window background leaves just the box's own dark panel visible.
            mLoadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        mLoadingDialog.show();
        return mLoadingDialog;
    }

    public static void cancelDialogForLoading() {
        if (mLoadingDialog != null) {
            try {
                mLoadingDialog.cancel();
            } catch (IllegalArgumentException e) {
                // its window is already gone with its screen
            }
            // Cleared even when cancel threw, so a stale dialog is not cancelled twice.
            mLoadingDialog = null;
        }
    }
}
