/*
 * Shows one account record that arrives as a Parcelable under "account_info". getLaunchIntent
 * stores it and initView reads it back. The order number, amount, trade time and memo go into four
 * text views. No request is made; the page shows only what the caller passed.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.AccountInfo;

/**
 * One live-lesson order of the account records: its number, amount, time and memo.
 */
public class MyLiveOrderDetailActivity extends BaseActivity {

    /**
     * AccountInfo is put as a Parcelable, and the key "account_info" must match the one read in
     * initView.
     */
    public static Intent getLaunchIntent(Context context, AccountInfo accountInfo) {
        Intent intent = new Intent(context, MyLiveOrderDetailActivity.class);
        intent.putExtra("account_info", accountInfo);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_my_live_order_detail;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        NormalTitleBar ntb = (NormalTitleBar) findViewById(R.id.ntb);
        ntb.setTitleText(R.string.order_detail);
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The amount gets a "¥" prefix and then getTotalfee exactly as stored, e.g. 12.5 shows
        // "¥12.5", with no rounding or currency formatting applied.
        AccountInfo accountInfo = getIntent().getParcelableExtra("account_info");
        ((AppCompatTextView) findViewById(R.id.tv_order_no)).setText(accountInfo.getTradeno());
        ((AppCompatTextView) findViewById(R.id.tv_money)).setText("¥" + accountInfo.getTotalfee());
        ((AppCompatTextView) findViewById(R.id.tv_time)).setText(accountInfo.getTradetime());
        ((AppCompatTextView) findViewById(R.id.tv_title)).setText(accountInfo.getTradememo());
    }
}
