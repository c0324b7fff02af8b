/*
 * Sends a cash-out of the typed amount to the account the user picked. initView fetches the
 * account options into depositInfo. Tapping the account row opens ChooseDepositTypeActivity with
 * them, and onActivityResult stores the returned options and the chosen type. deposit checks the
 * type and the amount before posting the request. It then announces success and closes.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;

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
import net.ixrito.wkzjapp.bean.BillInfo;
import net.ixrito.wkzjapp.bean.DepositInfo;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Cashes money out of the account to the user's Alipay ("10") or WeChat ("20") account, picked on
 * ChooseDepositTypeActivity. A done cash-out is announced as "deposit_success".
 */
public class DepositToBankActivity extends BaseActivity {

    /**
     * Request code that lets onActivityResult tell the account-picker reply apart from any other
     * result.
     */
    private static final int REQUEST_TYPE = 1;
    /**
     * Null until the getDepositInfo call returns. Until then the account row ignores taps.
     */
    private DepositInfo depositInfo;
    /**
     * Null until an account is picked; deposit refuses to send while it is empty. "20" is read as
     * WeChat.
     */
    private String type;
    private AppCompatTextView tv_account;
    private AppCompatEditText et_money;

    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, DepositToBankActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_deposit_to_bank;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        NormalTitleBar ntb = (NormalTitleBar) findViewById(R.id.ntb);
        ntb.setTitleText(R.string.deposit);
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_account = (AppCompatTextView) findViewById(R.id.tv_account);
        et_money = (AppCompatEditText) findViewById(R.id.et_money);
        tv_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards the window before the first response arrives, so the picker never
                // receives a null parcel.
                if (depositInfo != null) {
                    Intent intent = new Intent(DepositToBankActivity.this, ChooseDepositTypeActivity.class);
                    intent.putExtra("depositinfo", depositInfo);
                    startActivityForResult(intent, REQUEST_TYPE);
                }
            }
        });
        findViewById(R.id.tv_deposit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setConcurrenceView(v);
                deposit();
            }
        });
        Api.getDefault(1000).getDepositInfo()
                .compose(RxSchedulers.<BaseRespose<DepositInfo>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<DepositInfo>>(this, false) {
                    @Override
                    protected void _onNext(BaseRespose<DepositInfo> baseRespose) {
                        depositInfo = baseRespose.getData();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TYPE && resultCode == RESULT_OK) {
            // Replaces the fetched options with the ones the picker sent back, so the label below
            // uses the picker's copy.
            depositInfo = data.getParcelableExtra("depositinfo");
            type = data.getStringExtra("type");
            // Every type other than "20" falls to Alipay, so "10" shows the Alipay account.
            DepositInfo.DepositTypeInfo info = "20".equals(type) ? depositInfo.getWechat() : depositInfo.getAlipay();
            tv_account.setText(getString("20".equals(type) ? R.string.wx : R.string.alipay) + "  " + info.getAccount());
        }
    }

    private void deposit() {
        String money = et_money.getText().toString().trim();
        // The account is checked before the amount, so with neither filled in the user is first
        // told to pick an account.
        if (TextUtils.isEmpty(type)) {
            showShortToast(R.string.please_choose_deposit_account);
            return;
        }
        double amount;
        // Text that does not parse counts as 0, so "abc" gives the same message as an empty field.
        // "-5" parses but fails the amount check.
        try {
            amount = Double.parseDouble(money);
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (TextUtils.isEmpty(money) || amount <= 0) {
            showShortToast(R.string.please_input_deposit_money);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("encashtype", type);
        // The trimmed text goes out as typed, not the parsed double. "12.50" is sent as "12.50",
        // not 12.5.
        map.put("totalfee", money);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000).deposit(body)
                .compose(RxSchedulers.<BaseRespose<BillInfo>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<BillInfo>>(this) {
                    @Override
                    protected void _onNext(BaseRespose<BillInfo> baseRespose) {
                        ToastUitl.showShort(baseRespose.getMsg());
                        // MyAccountActivity listens for this event and reloads its balance and
                        // records.
                        mRxManager.post("deposit_success", "");
                        finish();
                    }
                });
    }
}
