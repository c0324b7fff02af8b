/*
 * Logs in with a phone and a texted code, using the request-code and code-check helpers of
 * SmsCodeActivity. One handler serves both views. The get-code label asks the server to text a
 * code, and the login button checks the typed code and calls LoginManager.smsLogin. The phone box
 * is prefilled from the "account" extra, which may hold whatever the previous screen had typed.
 */
package net.ixrito.wkzjapp.newui.account.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.newui.account.activity.AccountScreens;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.manager.LoginManager;

/**
 * Login with a code texted to the phone (service/login/smscode, then service/login/smscodelogin).
 */
public class LoginSmsCodeInputActivity extends SmsCodeActivity {

    @Bind(R.id.login_ntb)
    NormalTitleBar ntb;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_sms_code)
    EditText etSmsCode;
    @Bind(R.id.tv_get_code)
    TextView tvGetCode;

    public static Intent getLaunchIntent(Context context, String account) {
        Intent intent = new Intent(context, LoginSmsCodeInputActivity.class);
        intent.putExtra("account", account);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.account_act_login_sms_code_input;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        AccountScreens.initTitle(this, ntb, R.string.account_sms_login_title);
        etPhone.setText(getIntent().getStringExtra("account"));
    }

    @OnClick({R.id.tv_get_code, R.id.btn_login})
    public void onClick(View v) {
        setConcurrenceView(v);
        // Read before the switch so both branches use the same trimmed value. The phone is not
        // checked here; the helpers receive it as typed.
        final String phone = etPhone.getText().toString().trim();
        switch (v.getId()) {
            case R.id.tv_get_code:
                sendSmsCode(tvGetCode, phone, Api.getDefault(1000).smscode(LoginManager.jsonBody("phone", phone)));
                break;
            case R.id.btn_login:
                // typedSmsCode also receives the phone. A null result ends the click before any
                // progress dialog is shown or request made.
                String code = typedSmsCode(phone, etSmsCode);
                if (code == null) {
                    return;
                }
                startProgressDialog(getString(R.string.account_login_loading));
                LoginManager.getInstance().smsLogin(this, phone, code, new LoginManager.LoginListener() {
                    @Override
                    public void onSuccess(Object... arg0) {
                        stopProgressDialog();
                        // On success this screen only closes. On error it stays open and shows the
                        // server's description as a toast.
                        finish();
                    }

                    @Override
                    public void onError(int errCode, String description) {
                        stopProgressDialog();
                        showShortToast(description);
                    }
                });
                break;
        }
    }
}
