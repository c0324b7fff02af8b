/*
 * Checks a phone and its texted code before registration and passes them, with the optional
 * invitation code, to the next registration screen through JumpManager. One handler serves two
 * views. The get-code label requests a code through SmsCodeActivity.sendSmsCode, and the next
 * button validates the typed code through typedSmsCode.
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
import net.ixrito.wkzjapp.manager.jump.JumpManager;


/**
 * Registration, first step: the phone, the code texted to it (service/login/smscode) and an
 * optional invitation code; the name and password follow in RegisteHaveNameActivity.
 */
public class RegisteHavePhoneActivity extends SmsCodeActivity {

    @Bind(R.id.login_ntb)
    NormalTitleBar ntb;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_sms_code)
    EditText etSmsCode;
    @Bind(R.id.et_invite_code)
    EditText etInviteCode;
    @Bind(R.id.tv_get_code)
    TextView tvGetCode;

    /**
     * No extras are written, so this screen always starts with empty boxes.
     */
    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, RegisteHavePhoneActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.account_act_registe_have_phone;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        AccountScreens.initTitle(this, ntb, R.string.account_registe_title);
        AccountScreens.finishOnLogin(mRxManager, this);
    }

    @OnClick({R.id.tv_get_code, R.id.btn_next})
    public void onClick(View v) {
        setConcurrenceView(v);
        String phone = etPhone.getText().toString().trim();
        switch (v.getId()) {
            case R.id.tv_get_code:
                // Sends the phone as typed and trimmed; any check on it is left to sendSmsCode.
                sendSmsCode(tvGetCode, phone, Api.getDefault(1000).smscode(LoginManager.jsonBody("phone", phone)));
                break;
            case R.id.btn_next:
                // A null result stops here, so the next screen opens only with a code that the
                // helper returned.
                String sms = typedSmsCode(phone, etSmsCode);
                if (sms == null) {
                    return;
                }
                // The invitation code is trimmed but not required; an empty string is passed on as
                // it is.
                JumpManager.getInstance().toRegisteHaveName(this, phone, sms, etInviteCode.getText().toString().trim());
                break;
        }
    }
}
