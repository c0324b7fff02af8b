/*
 * Shows the dialog_live_num layout with one bound number field. The count given to the constructor
 * is kept in num, and initView adds no setup of its own.
 */
package net.ixrito.wkzjapp.widegt.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.EditText;

import butterknife.Bind;

import net.ixrito.wkzjapp.R;

public class LiveNumDialog extends BaseDialog {


    @Bind(R.id.et_registe_num)
    EditText et_registe_num;

    private int num = 0;
    public LiveNumDialog(@NonNull Context context,int num) {
        super(context);
        this.num = num;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_live_num;
    }

    @Override
    protected void initView() {

    }

}
