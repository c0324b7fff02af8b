/*
 * initView sets the title and hooks the screen up to login events. Every action then goes through
 * onClick, which reads the account first because the code-login route passes it along as well.
 * Only the login button needs the password: both fields must be non-empty after trimming. A
 * progress dialog covers the LoginManager call, and either callback takes the dialog down.
 */
package net.ixrito.wkzjapp.ui.account.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.newui.account.activity.AccountScreens;
import net.ixrito.wkzjapp.manager.LoginManager;
import net.ixrito.wkzjapp.manager.jump.JumpManager;


/**
 * Login on one page: account and password (service/login), with the ways to a code login, a
 * forgotten password and registration. Closes once logged in.
 */
public class LoginActivity extends BaseActivity {

    @Bind(R.id.login_ntb)
    NormalTitleBar ntb;
    @Bind(R.id.et_account)
    EditText etAccount;
    @Bind(R.id.et_password)
    EditText etPassword;

    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.account_act_login;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        AccountScreens.initTitle(this, ntb, R.string.account_login_title);
        AccountScreens.finishOnLogin(mRxManager, this);
    }

    @OnClick({R.id.btn_login, R.id.tv_sms_login, R.id.tv_forget_password, R.id.tv_registe})
    public void onClick(View v) {
        setConcurrenceView(v);
        // The account is trimmed before the switch, so "  abc " is sent as "abc". The code-login
        // screen receives the same trimmed account, which may be empty.
        String account = etAccount.getText().toString().trim();
        switch (v.getId()) {
            case R.id.btn_login:
                String password = etPassword.getText().toString().trim();
                // A blank or all-space field stops here with a toast, and no request is sent.
                if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
                    showShortToast(R.string.error_field_required);
                    return;
                }
                startProgressDialog(getString(R.string.account_login_loading));
                LoginManager.getInstance().login(this, account, password, new LoginManager.LoginListener() {
                    @Override
                    public void onSuccess(Object... arg0) {
                        // onSuccess only stops the progress dialog; nothing in onClick closes the
                        // screen after a login.
                        stopProgressDialog();
                    }

                    @Override
                    public void onError(int errCode, String description) {
                        stopProgressDialog();
                        // The description from LoginManager is shown to the user as it is.
                        showShortToast(description);
                    }
                });
                break;
            case R.id.tv_sms_login:
                JumpManager.getInstance().toSmsCodeInput(this, account);
                break;
            case R.id.tv_forget_password:
                JumpManager.getInstance().toFindPassword(this);
                break;
            case R.id.tv_registe:
                JumpManager.getInstance().toRegisteHavePhone(this);
                break;
        }
    }
}
