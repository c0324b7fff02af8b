/*
 * Shows the notice that the VIP membership is now open. initView sets the title and gives the
 * title bar's back button and the complete button one shared listener, so either of them closes
 * the screen.
 */
package net.ixrito.wkzjapp.newui.userspace.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;

/**
 * Tells the user that the VIP membership is open; the button goes back.
 */
public class DredgeSucceedActivity extends BaseActivity {

    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, DredgeSucceedActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_dredge_succeed;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        NormalTitleBar ntb = (NormalTitleBar) findViewById(R.id.ntb);
        ntb.setTitleText(R.string.dredge_vip);
        // One listener serves both controls, so back and complete behave alike. finish only closes
        // this screen and hands no result to the caller.
        View.OnClickListener back = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        ntb.setOnBackListener(back);
        findViewById(R.id.tv_complete).setOnClickListener(back);
    }
}
