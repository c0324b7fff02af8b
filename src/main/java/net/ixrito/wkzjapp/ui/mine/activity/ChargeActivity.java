/*
 * Validates the amount, then asks the server for a charge order carrying the amount text, pay type
 * and app type. The returned order goes to PayManager for WeChat or Alipay. The listener on
 * PayManager reports the outcome: success toasts, posts "charge_success" with an empty payload and
 * closes, and failure only toasts, leaving the screen open for another try. The pay type is fixed
 * before the request so the same value picks the SDK once the order arrives.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.RewardOrderInfo;
import net.ixrito.wkzjapp.manager.pay.OnPayListener;
import net.ixrito.wkzjapp.manager.pay.PayManager;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Charges the account: an amount and a way to pay (Alipay "10", WeChat "20"). The server makes the
 * order and the pay SDK takes it; a paid charge is announced as "charge_success".
 */
public class ChargeActivity extends BaseActivity {

    private AppCompatEditText et_money;
    /**
     * Only the WeChat button is read; when it is unchecked the charge goes as Alipay.
     */
    private RadioButton rb_wx;

    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, ChargeActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_charge;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        NormalTitleBar ntb = (NormalTitleBar) findViewById(R.id.ntb);
        ntb.setTitleText(R.string.charge);
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        et_money = (AppCompatEditText) findViewById(R.id.et_money);
        rb_wx = (RadioButton) findViewById(R.id.rb_wx);
        findViewById(R.id.tv_charge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setConcurrenceView(v);
                charge();
            }
        });
    }

    private void charge() {
        String money = et_money.getText().toString().trim();
        // Text that does not parse falls back to 0, so it fails the check below instead of
        // throwing.
        double amount = 0;
        try {
            amount = Double.parseDouble(money);
        } catch (NumberFormatException e) {
            amount = 0;
        }
        // Examples: "" and "abc" become 0 and "-5" becomes -5, so all are rejected, while "12.5"
        // passes.
        if (TextUtils.isEmpty(money) || amount <= 0) {
            showShortToast(R.string.please_input_charge_money);
            return;
        }
        final String payType = rb_wx.isChecked() ? "20" : "10";
        Map<String, Object> map = new HashMap<>();
        // The trimmed text is sent rather than the parsed double, so "12.50" goes exactly as
        // typed.
        map.put("totalfee", money);
        map.put("paytype", payType);
        map.put("apptype", "60");
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000).charge(body)
                .compose(RxSchedulers.<BaseRespose<RewardOrderInfo>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<RewardOrderInfo>>(this, false) {
                    @Override
                    protected void _onNext(BaseRespose<RewardOrderInfo> baseRespose) {
                        // The order data is passed on as received, and the payType captured above
                        // chooses the SDK call.
                        pay(baseRespose.getData(), payType);
                    }
                });
    }

    private void pay(RewardOrderInfo orderInfo, String payType) {
        PayManager payManager = PayManager.getInstance(this);
        // Set before the pay call so the outcome comes back to this screen.
        payManager.setOnPayListener(new OnPayListener() {
            @Override
            public void onPaySuccess(String type) {
                ToastUitl.showShort(getString(R.string.pay_success));
                // The event carries no data, only the fact that a charge was paid; it is posted
                // before the screen closes.
                mRxManager.post("charge_success", "");
                finish();
            }

            @Override
            public void onPayFail(String type) {
                ToastUitl.showShort(getString(R.string.pay_fail));
            }
        });
        // Matches the request: "20" means WeChat and anything else means Alipay.
        if ("20".equals(payType)) {
            payManager.WXpay(orderInfo);
        } else {
            payManager.AliPay(orderInfo);
        }
    }
}
