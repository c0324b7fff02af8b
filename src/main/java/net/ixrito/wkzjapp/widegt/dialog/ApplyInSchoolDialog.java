/*
 * A two-button dialog built on BaseDialog from dialog_apply_in_school. Cancel only dismisses.
 * Confirm dismisses and then starts the activity given by class name in APPLY_ACTIVITY.
 */
package net.ixrito.wkzjapp.widegt.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import net.ixrito.wkzjapp.R;

/**
 * For a teacher without a school code: explains that the school can be applied for, and opens the
 * application form (SchoolApplyInActivity) on confirm.
 */
public class ApplyInSchoolDialog extends BaseDialog {

    /**
     * Started by class name, so this class has no compile-time reference to the activity. A name
     * that matches no activity in the manifest makes startActivity throw
     * ActivityNotFoundException.
     */
    private static final String APPLY_ACTIVITY = "net.ixrito.wkzjapp.ui.mine.activity.SchoolApplyInActivity";

    public ApplyInSchoolDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_apply_in_school;
    }

    @Override
    protected void initView() {
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_ensure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                Intent intent = new Intent();
                intent.setClassName(getContext(), APPLY_ACTIVITY);
                getContext().startActivity(intent);
            }
        });
    }
}
