/*
 * Takes the password for an account fixed by the previous screen and logs in through LoginManager,
 * or sends the user on to password recovery or SMS login. The account arrives in the "account"
 * extra, is stored in a field in initView and shown read-only. Both the login and the SMS jump
 * then reuse it. A progress dialog opens before the request and is closed in both callbacks.
 */
package net.ixrito.wkzjapp.newui.account.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.newui.account.activity.AccountScreens;
import net.ixrito.wkzjapp.bean.LoginInfo;
import net.ixrito.wkzjapp.manager.LoginManager;
import net.ixrito.wkzjapp.manager.jump.JumpManager;

/**
 * Second login step: the password of the account typed before. On success the user is kept
 * (LoginManager posts "login", which closes the login screens); a user without a bound phone is
 * asked to bind one. A refused login shows the server's message.
 */
public class LoginPasswordInputActivity extends BaseActivity {

    @Bind(R.id.login_ntb)
    NormalTitleBar ntb;
    @Bind(R.id.tv_account)
    TextView tvAccount;
    @Bind(R.id.et_password)
    EditText etPassword;

    /**
     * Set in initView and never edited here; it is null if the screen was started without the
     * extra.
     */
    private String account;

    public static Intent getLaunchIntent(Context context, String account) {
        Intent intent = new Intent(context, LoginPasswordInputActivity.class);
        intent.putExtra("account", account);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.account_act_login_password_input;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        AccountScreens.initTitle(this, ntb, R.string.account_password_title);
        account = getIntent().getStringExtra("account");
        tvAccount.setText(account);
    }

    @OnClick({R.id.btn_login, R.id.tv_forget_password, R.id.tv_sms_login})
    public void onClick(View v) {
        setConcurrenceView(v);
        switch (v.getId()) {
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_forget_password:
                JumpManager.getInstance().toFindPassword(this);
                break;
            case R.id.tv_sms_login:
                JumpManager.getInstance().toSmsCodeInput(this, account);
                break;
        }
    }

    private void login() {
        // Trimmed, so leading or trailing spaces are never sent and a password of only spaces
        // counts as empty.
        String password = etPassword.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            showShortToast(R.string.account_password_empty);
            return;
        }
        startProgressDialog(getString(R.string.account_login_loading));
        LoginManager.getInstance().login(this, account, password, new LoginManager.LoginListener() {
            @Override
            public void onSuccess(Object... arg0) {
                stopProgressDialog();
                // The code relies on LoginManager passing the LoginInfo as the first variadic
                // argument; the cast throws if anything else arrives there.
                LoginInfo loginInfo = (LoginInfo) arg0[0];
                // Calling equals on the constant means a null flag does not throw. A null flag, or
                // any value other than "0", skips the bind-phone screen.
                if ("0".equals(loginInfo.getIsbindmobile())) {
                    JumpManager.getInstance().toBindPhone(LoginPasswordInputActivity.this, null, "login", "", 0);
                }
                // finish runs in both cases, so the bind-phone screen, if it was started, takes
                // this screen's place.
                finish();
            }

            @Override
            public void onError(int errCode, String description) {
                stopProgressDialog();
                showShortToast(description);
            }
        });
    }
}
