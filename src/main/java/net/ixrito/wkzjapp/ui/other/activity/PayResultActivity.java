/*
 * Shows the outcome of a payment as an icon, a status line, a description and the paid amount.
 * getLaunchIntent puts the state string and the price into the intent. initView reads them back,
 * sets up the title bar and then fills the views through showState. Only the states "success" and
 * "failed" change the views; any other value leaves the layout as it was inflated. On failure the
 * status text closes the screen, while on success it opens the order history.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.utils.TextViewFormatUtils;

/**
 * 支付结果
 */
public class PayResultActivity extends BaseActivity {
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.iv_state)
    ImageView iv_state;
    @Bind(R.id.tv_state)
    AppCompatTextView tv_state;
    @Bind(R.id.tv_state_desc)
    AppCompatTextView tv_state_desc;
    @Bind(R.id.tv_price)
    AppCompatTextView tv_price;
    /**
     * Read from tag_state; a missing extra leaves it null, and switching on a null String throws
     * NullPointerException in showState.
     */
    private String state;
    /**
     * Falls back to 0 when tag_price is absent.
     */
    private float price;

    public static Intent getLaunchIntent(Context from,String state,float price) {
        Intent intent = new Intent(from,PayResultActivity.class);
        intent.putExtra("tag_state",state);
        intent.putExtra("tag_price",price);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_pay_result;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // Intent data is read first because showState switches on state.
        getIntentData();
        initHeader();
        showState();

    }

    private void initHeader() {
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ntb.setTitleText(getString(R.string.pay_detail));
    }

    private void showState() {
        switch (state){
            case "success":
                showSuccess();
                break;
            case "failed":
                showFailed();
                break;
            default:
                break;
        }
    }

    private void showFailed() {
        iv_state.setImageResource(R.drawable.pay_failed);
        // On failure the status text acts as a button that only closes this screen.
        tv_state.setText(getString(R.string.to_pay));
        tv_state_desc.setText(getString(R.string.pay_fail));
        tv_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_price.setText(TextViewFormatUtils.getFormatPayResultPrice(this,price));
    }

    private void showSuccess() {
        iv_state.setImageResource(R.drawable.dialog_reward_success);
        tv_state.setText(getString(R.string.see_order));
        tv_state_desc.setText(getString(R.string.pay_success));
        tv_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On success the same text opens the order history instead, and this screen stays
                // open.
                JumpManager.getInstance().toOrderHistory(PayResultActivity.this);
            }
        });
        tv_price.setText(TextViewFormatUtils.getFormatPayResultPrice(this,price));

    }

    private void getIntentData() {
        Intent intent = getIntent();
        state = intent.getStringExtra("tag_state");
        price = intent.getFloatExtra("tag_price",0);
    }
}
