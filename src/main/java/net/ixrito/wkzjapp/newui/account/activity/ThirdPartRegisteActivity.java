/*
 * getLaunchIntent passes the phone, the texted code, the server's code and the openid as extras.
 * initView shows only the phone and hooks the screen to AccountScreens.finishOnLogin. onClick
 * reads all four extras back to build the thirdpartybind body and hands the request to
 * LoginManager.doLogin. Its listener only closes the progress dialog or toasts the error; this
 * class never calls finish itself.
 */
package net.ixrito.wkzjapp.newui.account.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.newui.account.activity.AccountScreens;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.manager.LoginManager;


/**
 * A third-party (WeChat) user whose checked phone already has an account: binds the openid to
 * that account (service/login/thirdpartybind), which answers with the logged-in user.
 */
public class ThirdPartRegisteActivity extends BaseActivity {

    @Bind(R.id.login_ntb)
    NormalTitleBar ntb;
    @Bind(R.id.tv_phone)
    TextView tvPhone;

    /**
     * The code stored under "sms" is sent to the server under the key "smscode".
     */
    public static Intent getLaunchIntent(Context context, String phone, String sms, String code, String openid) {
        Intent intent = new Intent(context, ThirdPartRegisteActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("sms", sms);
        intent.putExtra("code", code);
        intent.putExtra("openid", openid);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.account_act_third_part_registe;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        AccountScreens.initTitle(this, ntb, R.string.account_third_part_bind_title);
        tvPhone.setText(getIntent().getStringExtra("phone"));
        AccountScreens.finishOnLogin(mRxManager, this);
    }

    @OnClick(R.id.btn_bind)
    public void onClick(View v) {
        setConcurrenceView(v);
        // The values are read from the intent when the button is tapped, because initView keeps
        // only the displayed phone.
        Intent intent = getIntent();
        startProgressDialog(getString(R.string.submit_loading));
        LoginManager.getInstance().doLogin(this, Api.getDefault(1000).thirdpartybind(LoginManager.jsonBody(
                "phone", intent.getStringExtra("phone"), "smscode", intent.getStringExtra("sms"),
                "code", intent.getStringExtra("code"), "openid", intent.getStringExtra("openid"))),
                new LoginManager.LoginListener() {
                    @Override
                    public void onSuccess(Object... arg0) {
                        // On success this listener only hides the dialog; nothing else happens
                        // here.
                        stopProgressDialog();
                    }

                    @Override
                    public void onError(int errCode, String description) {
                        stopProgressDialog();
                        // On error the dialog closes and the description is toasted, and the
                        // screen stays open so the user can tap again.
                        showShortToast(description);
                    }
                });
    }
}
