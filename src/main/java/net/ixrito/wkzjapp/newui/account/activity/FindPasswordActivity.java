/*
 * First step of resetting a forgotten password. The get-code tap asks the server to text a code to
 * the typed phone. The next tap sends the phone and code, takes a sign from the reply, and starts
 * FindPasswordResetActivity for a result with the phone and sign. This screen closes only when
 * that result carries result set to true.
 */
package net.ixrito.wkzjapp.newui.account.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.newui.account.activity.AccountScreens;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.manager.LoginManager;
import net.ixrito.wkzjapp.ui.account.activity.FindPasswordResetActivity;

/**
 * Forgotten password, first step: the phone and the code texted to it
 * (service/login/smscodefindpassword, service/login/findpassword). The server's sign then goes
 * with the phone to FindPasswordResetActivity, which sets the new password and answers with
 * result 1001.
 */
public class FindPasswordActivity extends SmsCodeActivity {

    @Bind(R.id.login_ntb)
    NormalTitleBar ntb;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_sms_code)
    EditText etSmsCode;
    @Bind(R.id.tv_get_code)
    TextView tvGetCode;

    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, FindPasswordActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.account_act_find_password;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        AccountScreens.initTitle(this, ntb, R.string.account_find_password_title);
    }

    /**
     * Both taps read the trimmed phone first, so the code request and the check use the same
     * value.
     */
    @OnClick({R.id.tv_get_code, R.id.btn_next})
    public void onClick(View v) {
        setConcurrenceView(v);
        final String phone = etPhone.getText().toString().trim();
        switch (v.getId()) {
            case R.id.tv_get_code:
                // The get-code text, the phone and the request to run go to the inherited
                // sendSmsCode.
                sendSmsCode(tvGetCode, phone, Api.getDefault(1000).smscodefindpassword(LoginManager.jsonBody("phone", phone)));
                break;
            case R.id.btn_next:
                String code = typedSmsCode(phone, etSmsCode);
                // A null from typedSmsCode means the typed code was not accepted, and no check is
                // sent.
                if (code == null) {
                    return;
                }
                checkCode(phone, code);
                break;
        }
    }

    /**
     * The dialog opened here is stopped on both the reply and the error.
     */
    private void checkCode(final String phone, String code) {
        startProgressDialog(getString(R.string.submit_loading));
        mRxManager.add(Api.getDefault(1000).findpassword(LoginManager.jsonBody("phone", phone, "smscode", code))
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose result) {
                        stopProgressDialog();
                        Object data = result.getData();
                        // If the data is a Map, the sign is its "sign" entry; otherwise the whole
                        // data value is used. For example, {"sign": "s1"} gives "s1". A missing
                        // entry or null data becomes the text "null", because String.valueOf is
                        // used.
                        String sign = data instanceof Map ? String.valueOf(((Map) data).get("sign")) : String.valueOf(data);
                        Intent intent = new Intent(FindPasswordActivity.this, FindPasswordResetActivity.class);
                        intent.putExtra("phone", phone);
                        intent.putExtra("sign", sign);
                        // 1001 is the request code that onActivityResult checks for.
                        startActivityForResult(intent, 1001);
                    }

                    @Override
                    protected void _onError(String message) {
                        stopProgressDialog();
                        showShortToast(message);
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a reply to request 1001 with result set to true closes this screen. Backing out of
        // the reset screen, or getting no data, leaves it open.
        if (requestCode == 1001 && data != null && data.getBooleanExtra("result", false)) {
            finish();
        }
    }
}
