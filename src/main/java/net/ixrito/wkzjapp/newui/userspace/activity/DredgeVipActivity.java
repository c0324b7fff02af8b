/*
 * Loads the VIP product once in initView and keeps it in vipDetail. The pay button then hands the
 * product number and the chosen channel to PayManager. The payment outcome comes back through the
 * OnPayListener that pay sets just before it starts each payment. On success it posts the event,
 * opens the success screen and closes this one; on failure it shows a toast. A tap on pay before
 * the detail has arrived starts no payment.
 */
package net.ixrito.wkzjapp.newui.userspace.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RadioButton;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.VipDetailBean;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.manager.pay.OnPayListener;
import net.ixrito.wkzjapp.manager.pay.PayManager;

/**
 * Opens the VIP membership: the server names the product and its price, the user pays it by
 * Alipay or WeChat. A paid membership is announced as "vip_open_success" and the success screen
 * follows.
 */
public class DredgeVipActivity extends BaseActivity {

    /**
     * Stays null until getVipDetail answers. pay reads the product number from it, which is why
     * the click handler checks it first.
     */
    private VipDetailBean vipDetail;

    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, DredgeVipActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_dredge_vip;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        NormalTitleBar ntb = (NormalTitleBar) findViewById(R.id.ntb);
        ntb.setTitleText(R.string.dredge_vip);
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setConcurrenceView(v);
                if (vipDetail != null) {
                    // The WeChat radio button picks the channel. When it is checked the channel is
                    // "wxpay"; in every other case, including when no button is checked, it is
                    // "alipay".
                    pay(((RadioButton) findViewById(R.id.rb_wx)).isChecked() ? "wxpay" : "alipay");
                }
            }
        });
        mRxManager.add(Api.getDefault(1000).getVipDetail()
                .compose(RxSchedulers.<BaseRespose<VipDetailBean>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<VipDetailBean>>(this, false) {
                    @Override
                    protected void _onNext(BaseRespose<VipDetailBean> baseRespose) {
                        // Fills in the description and the price from the answer. The price gets a
                        // yuan sign in front, so a price of 12.5 shows as ¥12.5.
                        vipDetail = baseRespose.getData();
                        ((AppCompatTextView) findViewById(R.id.tv_desc)).setText(vipDetail.getDescription());
                        ((AppCompatTextView) findViewById(R.id.tv_price)).setText("¥" + vipDetail.getPrice());
                    }
                }));
    }

    private void pay(String payType) {
        PayManager payManager = PayManager.getInstance(this);
        // The listener is set anew before each payment, so that payment's callbacks reach this
        // screen.
        payManager.setOnPayListener(new OnPayListener() {
            @Override
            public void onPaySuccess(String type) {
                // The event is posted before the jump, so subscribers to "vip_open_success" hear
                // of it before this screen finishes. The empty string is its only payload.
                mRxManager.post("vip_open_success", "");
                JumpManager.getInstance().toDredgeSucceed(DredgeVipActivity.this);
                finish();
            }

            @Override
            public void onPayFail(String type) {
                ToastUitl.showShort(getString(R.string.pay_fail));
            }
        });
        payManager.initVipPay(payType, vipDetail.getProductno());
    }
}
