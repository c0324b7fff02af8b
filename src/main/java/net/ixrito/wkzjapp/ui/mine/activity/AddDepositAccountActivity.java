/*
 * Reads the account kind from the intent, titles the screen by it, and in modify mode pre-fills
 * the field from the matching part of the passed DepositInfo. Saving trims the input, rejects an
 * empty value with a toast, and posts encashtype and account as JSON. On success it posts an event
 * with the kind and a new info holding only the account, then closes. Any kind other than "20" is
 * treated as Alipay for the title and pre-fill, but the kind string is sent unchanged.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.DepositInfo;
import net.ixrito.wkzjapp.bean.event.DepositAccountEven;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Adds or changes the cash-out account of one kind ("type" "10" Alipay, "20" WeChat). "modify_type"
 * "modify" fills in the account of "depositinfo". A saved account is announced as
 * "modify_deposit_account_sunccess".
 */
public class AddDepositAccountActivity extends BaseActivity {

    private AppCompatEditText et_account;
    /**
     * Read once in initView, then reused by save and by the success event; null if the extra is
     * absent.
     */
    private String type;

    @Override
    public int getLayoutId() {
        return R.layout.act_add_deposit_account;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        type = getIntent().getStringExtra("type");
        NormalTitleBar ntb = (NormalTitleBar) findViewById(R.id.ntb);
        // Example: type "20" titles the screen WeChat, while "10", null or anything else titles it
        // Alipay.
        ntb.setTitleText("20".equals(type) ? R.string.wx : R.string.alipay);
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        et_account = (AppCompatEditText) findViewById(R.id.et_account);
        DepositInfo depositInfo = getIntent().getParcelableExtra("depositinfo");
        // Pre-fill needs both the modify flag and the parcelable, otherwise the field starts
        // empty.
        if ("modify".equals(getIntent().getStringExtra("modify_type")) && depositInfo != null) {
            DepositInfo.DepositTypeInfo info = "20".equals(type) ? depositInfo.getWechat() : depositInfo.getAlipay();
            // Guards against a DepositInfo that has nothing for the chosen kind.
            if (info != null) {
                et_account.setText(info.getAccount());
            }
        }
        findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setConcurrenceView(v);
                save();
            }
        });
    }

    private void save() {
        // Final so the success callback can use it: the event carries exactly the trimmed text
        // that was sent.
        final String account = et_account.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            showShortToast(R.string.please_input_account);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // Example: type "10" and input " abc " send encashtype "10" and account "abc".
        map.put("encashtype", type);
        map.put("account", account);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000).saveAccount(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(this) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        DepositInfo.DepositTypeInfo info = new DepositInfo.DepositTypeInfo();
                        info.setAccount(account);
                        // Posted before finish, and the info carries only the account, so
                        // subscribers that need other fields must keep their own.
                        mRxManager.post("modify_deposit_account_sunccess", new DepositAccountEven(type, info));
                        finish();
                    }
                });
    }
}
