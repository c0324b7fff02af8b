/*
 * Collects the account typed on the first login screen and hands it to JumpManager for the next
 * step, chosen by which of three views was clicked. The text box is prefilled from the "account"
 * extra that getLaunchIntent writes, so both must keep the same key.
 */
package net.ixrito.wkzjapp.newui.account.activity;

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
import net.ixrito.wkzjapp.manager.jump.JumpManager;


/**
 * First login step: the account (phone or user name). Goes on to the password or the SMS code
 * screen, or to registration; closes itself once any of them has logged in.
 */
public class LoginAccountInputActivity extends BaseActivity {

    @Bind(R.id.login_ntb)
    NormalTitleBar ntb;
    @Bind(R.id.et_account)
    EditText etAccount;

    public static Intent getLaunchIntent(Context context, String account) {
        Intent intent = new Intent(context, LoginAccountInputActivity.class);
        intent.putExtra("account", account);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.account_act_login_account_input;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        AccountScreens.initTitle(this, ntb, R.string.account_login_title);
        // A missing extra gives null, and setText with null leaves the box empty.
        etAccount.setText(getIntent().getStringExtra("account"));
        AccountScreens.finishOnLogin(mRxManager, this);
    }

    @OnClick({R.id.btn_next, R.id.tv_sms_login, R.id.tv_registe})
    public void onClick(View v) {
        // Runs before the id switch, so every click passes through it, including a click that is
        // then rejected for an empty account.
        setConcurrenceView(v);
        // Read and trimmed once for all three branches, so an account of only spaces counts as
        // empty.
        String account = etAccount.getText().toString().trim();
        switch (v.getId()) {
            case R.id.btn_next:
                // Only the password step requires an account. The SMS branch passes the account on
                // even when it is empty, and the register branch ignores it.
                if (TextUtils.isEmpty(account)) {
                    showShortToast(R.string.account_account_empty);
                } else {
                    JumpManager.getInstance().toPasswordInput(this, account);
                }
                break;
            case R.id.tv_sms_login:
                JumpManager.getInstance().toSmsCodeInput(this, account);
                break;
            case R.id.tv_registe:
                JumpManager.getInstance().toRegisteHavePhone(this);
                break;
        }
    }
}
