/*
 * Registers an account in two chained requests. The first is the register call, carrying the
 * phone, texted code and invitation code from the previous step plus the typed name and password.
 * Once it succeeds, the second is a LoginManager.login with the same phone and password. initView
 * reads the three carried values from the intent into fields. One progress dialog spans both
 * requests and is closed by whichever callback ends the chain.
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
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.newui.account.activity.AccountScreens;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.manager.LoginManager;


/**
 * Registration, second step: the teacher's name and a password for the phone of the first step
 * (service/login/register); then logs in with them.
 */
public class RegisteHaveNameActivity extends BaseActivity {

    @Bind(R.id.login_ntb)
    NormalTitleBar ntb;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.et_password)
    EditText etPassword;

    private String account;
    private String sms;
    /**
     * The invitation code from the first step; it may be an empty string, and it goes to the
     * server under the key "code".
     */
    private String code;

    public static Intent getLaunchIntent(Context context, String account, String sms, String code) {
        Intent intent = new Intent(context, RegisteHaveNameActivity.class);
        intent.putExtra("account", account);
        intent.putExtra("sms", sms);
        intent.putExtra("code", code);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.account_act_registe_have_name;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        AccountScreens.initTitle(this, ntb, R.string.account_registe_title);
        account = getIntent().getStringExtra("account");
        sms = getIntent().getStringExtra("sms");
        code = getIntent().getStringExtra("code");
        AccountScreens.finishOnLogin(mRxManager, this);
    }

    @OnClick(R.id.btn_registe)
    public void onClick(View v) {
        setConcurrenceView(v);
        // password is final because the nested login callback reads it.
        final String name = etName.getText().toString().trim();
        final String password = etPassword.getText().toString().trim();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(password)) {
            showShortToast(R.string.error_field_required);
            return;
        }
        startProgressDialog(getString(R.string.submit_loading));
        // jsonBody's arguments alternate key and value: phone, smscode, code, username, password.
        mRxManager.add(Api.getDefault(1000).register(LoginManager.jsonBody("phone", account, "smscode", sms, "code", code,
                "username", name, "password", password))
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose result) {
                        // _onNext does not stop the dialog, so it stays open from the register
                        // call into this login. The phone in account doubles as the login name.
                        LoginManager.getInstance().login(mContext, account, password, new LoginManager.LoginListener() {
                            @Override
                            public void onSuccess(Object... arg0) {
                                stopProgressDialog();
                            }

                            @Override
                            public void onError(int errCode, String description) {
                                stopProgressDialog();
                                // A failed login here follows a successful register, so the new
                                // account already exists when this message shows.
                                showShortToast(description);
                            }
                        });
                    }

                    @Override
                    protected void _onError(String message) {
                        // A refused register never reaches the login step.
                        stopProgressDialog();
                        showShortToast(message);
                    }
                }));
    }
}
