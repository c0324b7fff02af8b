package net.ixrito.wkzjapp.widegt.dialog;

import android.content.Context;
import android.view.View;

import net.ixrito.wkzjapp.R;

/**
 * Tells a teacher without live authority how to get it; one button closes it.
 */
public class OpenLiveTipsDialog extends BaseDialog {

    public OpenLiveTipsDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_open_live_tips;
    }

    @Override
    protected void initView() {
        findViewById(R.id.tv_ensure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
