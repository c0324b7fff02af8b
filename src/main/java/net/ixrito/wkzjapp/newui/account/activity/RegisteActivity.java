/*
 * Collects a user name and password and sends them, with five values carried in the launch intent,
 * as one registration request passed to LoginManager.doLogin. The intent extras are not copied
 * into fields; onClick reads them from getIntent at click time. The progress dialog opened before
 * the request is closed in both callbacks.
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
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.manager.LoginManager;


/**
 * Registration of a third-party (WeChat) user whose checked phone has no account yet: name and
 * password, sent with the phone, code, openid and avatar to service/login/thirdpartyreg, which
 * answers with the logged-in user.
 */
public class RegisteActivity extends BaseActivity {

    @Bind(R.id.login_ntb)
    NormalTitleBar ntb;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.et_password)
    EditText etPassword;

    /**
     * The extra keys written here must match the ones read in onClick; "sms" goes to the server
     * under the key smscode.
     */
    public static Intent getLaunchIntent(Context context, String phone, String sms, String code, String openid, String useravatar) {
        Intent intent = new Intent(context, RegisteActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("sms", sms);
        intent.putExtra("code", code);
        intent.putExtra("openid", openid);
        intent.putExtra("useravatar", useravatar);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.account_act_registe;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        AccountScreens.initTitle(this, ntb, R.string.account_registe_title);
        AccountScreens.finishOnLogin(mRxManager, this);
    }

    @OnClick(R.id.btn_registe)
    public void onClick(View v) {
        setConcurrenceView(v);
        String name = etName.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        // Both fields are required after trimming. If either is empty, nothing is sent and no
        // dialog opens.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(password)) {
            showShortToast(R.string.error_field_required);
            return;
        }
        Intent intent = getIntent();
        startProgressDialog(getString(R.string.submit_loading));
        // The registration request is built here but handed to LoginManager.doLogin, which reports
        // through the same listener type as the other login paths. jsonBody's arguments alternate
        // key and value.
        LoginManager.getInstance().doLogin(this, Api.getDefault(1000).thirdpartyreg(LoginManager.jsonBody(
                "phone", intent.getStringExtra("phone"), "smscode", intent.getStringExtra("sms"),
                "code", intent.getStringExtra("code"), "openid", intent.getStringExtra("openid"),
                "useravatar", intent.getStringExtra("useravatar"), "username", name, "password", password)),
                new LoginManager.LoginListener() {
                    @Override
                    public void onSuccess(Object... arg0) {
                        stopProgressDialog();
                    }

                    @Override
                    public void onError(int errCode, String description) {
                        stopProgressDialog();
                        // On failure the screen stays open with the description, so the name or
                        // password can be changed and the request sent again.
                        showShortToast(description);
                    }
                });
    }
}
