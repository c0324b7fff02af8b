/*
 * initView sets the title and subscribes one reload action to three bus events, then loads the
 * user info once. getUserInfo fetches the login info and fills in the account name and phone
 * state, so any of those events refreshes the screen. onClick opens the password screen, or hands
 * the bind-phone jump to JumpManager. mRxManager holds both the event subscriptions and the
 * request.
 */
package net.ixrito.wkzjapp.newui.account.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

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
import net.ixrito.wkzjapp.bean.LoginInfo;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.ui.mine.activity.PasswordResetActivity;

import rx.functions.Action1;

/**
 * 安全设置: the account and whether a phone is bound (service/login/userinfo); changes the
 * password (PasswordResetActivity) or binds a phone (BindPhoneActivity, type 1), and reloads
 * after either.
 */
public class SecuritySettingActivity extends BaseActivity {

    @Bind(R.id.login_ntb)
    NormalTitleBar ntb;
    @Bind(R.id.tv_account)
    TextView tvAccount;
    @Bind(R.id.tv_phone_state)
    TextView tvPhoneState;

    @Override
    public int getLayoutId() {
        return R.layout.account_act_security_setting;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        AccountScreens.initTitle(this, ntb, R.string.account_security_setting_title);
        // One shared action means a password edit, an account bind and an account merge all
        // refresh the screen in the same way.
        Action1<Object> reload = new Action1<Object>() {
            @Override
            public void call(Object o) {
                getUserInfo();
            }
        };
        mRxManager.on("rx_security_setting_edit_password", reload);
        mRxManager.on("bind_account_success", reload);
        mRxManager.on("merge_account_success", reload);
        // This is the first load; later loads come only from the three events above.
        getUserInfo();
    }

    private void getUserInfo() {
        // Only _onNext is overridden here, so a failed request leaves the two texts as they were.
        mRxManager.add(Api.getDefault(1000).check()
                .compose(RxSchedulers.<BaseRespose<LoginInfo>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<LoginInfo>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose<LoginInfo> result) {
                        LoginInfo loginInfo = result.getData();
                        tvAccount.setText(loginInfo.getUsername());
                        // Only the exact string "1" counts as bound. For example, "0", null or any
                        // other value shows account_phone_not_bound.
                        tvPhoneState.setText("1".equals(loginInfo.getIsbindmobile()) ? R.string.account_phone_bound : R.string.account_phone_not_bound);
                    }
                }));
    }

    @OnClick({R.id.rl_password, R.id.rl_bind_phone})
    public void onClick(View v) {
        setConcurrenceView(v);
        switch (v.getId()) {
            case R.id.rl_password:
                Bundle bundle = new Bundle();
                // The password screen receives pstatus "0" as a string in the bundle.
                bundle.putString("pstatus", "0");
                PasswordResetActivity.startAction(this, bundle);
                break;
            case R.id.rl_bind_phone:
                // The phone-bind jump passes null, the source "security", an empty string and type
                // 1.
                JumpManager.getInstance().toBindPhone(this, null, "security", "", 1);
                break;
        }
    }
}
