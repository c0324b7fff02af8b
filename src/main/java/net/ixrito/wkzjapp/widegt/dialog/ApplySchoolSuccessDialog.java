/*
 * A dialog that cannot be cancelled and has a single confirm button. The button runs the caller's
 * listener when one is set, and otherwise just dismisses the dialog.
 */
package net.ixrito.wkzjapp.widegt.dialog;

import android.content.Context;
import android.view.View;

import net.ixrito.wkzjapp.R;

/**
 * Shown after a school application is sent; its button runs the caller's listener (which closes
 * the form).
 */
public class ApplySchoolSuccessDialog extends BaseDialog {

    private View.OnClickListener onApplySchoolSuccessClickListener;

    public ApplySchoolSuccessDialog(Context context) {
        super(context);
        // Back presses and taps outside do not close it, so the confirm button is the only way
        // out.
        setCancelable(false);
    }

    /**
     * The field is read at click time, so the listener can be set before or after the dialog is
     * shown.
     */
    public void setOnApplySchoolSuccessClickListener(View.OnClickListener onApplySchoolSuccessClickListener) {
        this.onApplySchoolSuccessClickListener = onApplySchoolSuccessClickListener;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_apply_school_success;
    }

    @Override
    protected void initView() {
        findViewById(R.id.tv_ensure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener set, the dialog does not dismiss itself; closing it is up to
                // that listener.
                if (onApplySchoolSuccessClickListener != null) {
                    onApplySchoolSuccessClickListener.onClick(v);
                } else {
                    dismiss();
                }
            }
        });
    }
}
