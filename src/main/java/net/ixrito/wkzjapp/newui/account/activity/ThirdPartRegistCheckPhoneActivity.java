/*
 * initView reads openid, useravatar and type from the intent built by getLaunchIntent, then hooks
 * the screen to AccountScreens.finishOnLogin through mRxManager. Get-code builds a smscode request
 * for the typed phone and hands it to SmsCodeActivity.sendSmsCode. Next checks the phone and code
 * with typedSmsCode, then posts phone, code, openid and type while a progress dialog shows. The
 * answer picks the next screen: a registered phone goes to toThirdPartRegiste, any other to
 * toRegiste, and both get the server's code.
 */
package net.ixrito.wkzjapp.newui.account.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.newui.account.activity.AccountScreens;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.ThirdPartCheckPhone;
import net.ixrito.wkzjapp.manager.LoginManager;
import net.ixrito.wkzjapp.manager.jump.JumpManager;


/**
 * A third-party (WeChat) sign-in without an account: checks the phone and its texted code
 * (service/login/thirdpartycheck). A phone with an account goes on to binding
 * (ThirdPartRegisteActivity), a new one to registration (RegisteActivity).
 */
public class ThirdPartRegistCheckPhoneActivity extends SmsCodeActivity {

    @Bind(R.id.login_ntb)
    NormalTitleBar ntb;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_sms_code)
    EditText etSmsCode;
    @Bind(R.id.tv_get_code)
    TextView tvGetCode;

    /**
     * These three are set in initView from the extras. openid goes into the check request and both
     * next screens, type only into the check request, and useravatar only into registration.
     */
    private String openid;
    private String useravatar;
    private String type;

    /**
     * These extra keys must match the ones read back in initView.
     */
    public static Intent getLaunchIntent(Context context, String openid, String useravatar, String type) {
        Intent intent = new Intent(context, ThirdPartRegistCheckPhoneActivity.class);
        intent.putExtra("openid", openid);
        intent.putExtra("useravatar", useravatar);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.account_act_third_part_regist_check_phone;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        AccountScreens.initTitle(this, ntb, R.string.account_check_phone_title);
        openid = getIntent().getStringExtra("openid");
        useravatar = getIntent().getStringExtra("useravatar");
        type = getIntent().getStringExtra("type");
        AccountScreens.finishOnLogin(mRxManager, this);
    }

    @OnClick({R.id.tv_get_code, R.id.btn_next})
    public void onClick(View v) {
        setConcurrenceView(v);
        // The phone is read once before the switch, so both buttons use the same trimmed value. It
        // is final because the subscriber below captures it.
        final String phone = etPhone.getText().toString().trim();
        switch (v.getId()) {
            case R.id.tv_get_code:
                // The smscode observable is only built here. sendSmsCode runs it after refusing an
                // empty phone.
                sendSmsCode(tvGetCode, phone, Api.getDefault(1000).smscode(LoginManager.jsonBody("phone", phone)));
                break;
            case R.id.btn_next:
                // null means typedSmsCode has already toasted an empty phone or code, so nothing
                // is sent.
                final String sms = typedSmsCode(phone, etSmsCode);
                if (sms == null) {
                    return;
                }
                // The dialog is stopped on both the success and the error path below.
                startProgressDialog(getString(R.string.submit_loading));
                mRxManager.add(Api.getDefault(1000).thridPartyPhoneCheck(LoginManager.jsonBody("phone", phone, "smscode", sms, "openid", openid, "type", type))
                        .compose(RxSchedulers.<BaseRespose<ThirdPartCheckPhone>>io_main())
                        .subscribe(new RxSubscriber<BaseRespose<ThirdPartCheckPhone>>(mContext, false) {
                            @Override
                            protected void _onNext(BaseRespose<ThirdPartCheckPhone> result) {
                                stopProgressDialog();
                                ThirdPartCheckPhone check = result.getData();
                                // Only the string "1" means registered. For example, registered
                                // "0" or null takes the toRegiste branch.
                                if ("1".equals(check.getRegistered())) {
                                    JumpManager.getInstance().toThirdPartRegiste(mContext, phone, sms, check.getCode(), openid);
                                } else {
                                    // Registration also gets useravatar, which the bind branch
                                    // never receives.
                                    JumpManager.getInstance().toRegiste(mContext, phone, sms, check.getCode(), openid, useravatar);
                                }
                            }

                            @Override
                            protected void _onError(String message) {
                                stopProgressDialog();
                                showShortToast(message);
                            }
                        }));
                break;
        }
    }
}
