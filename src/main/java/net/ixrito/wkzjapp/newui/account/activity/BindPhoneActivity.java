/*
 * Screen where a logged-in user binds a phone number. The get-code tap asks the server to text a
 * code, and the bind tap sends the phone and code. A reply with mergeflag "1" hands everything to
 * BindPhoneOrMergeActivity; any other reply counts as bound. On success the screen posts
 * bind_account_success, opens the main screen only when type is 0, and closes. It also closes when
 * merge_account_success is posted, which is how it goes away after a merge finishes.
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
import net.ixrito.wkzjapp.alichat.model.IMessage;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.AccountBindPhone;
import net.ixrito.wkzjapp.manager.LoginManager;
import net.ixrito.wkzjapp.manager.jump.JumpManager;

import rx.functions.Action1;

/**
 * Binds a phone to the logged-in account (service/profile/smscodebindphone, then
 * service/profile/bindphone). A phone that belongs to another account leads to
 * BindPhoneOrMergeActivity. type 0: asked after login, the main screen follows with the message
 * and from_where carried along; type 1: from the security settings, which it returns to.
 */
public class BindPhoneActivity extends SmsCodeActivity {

    @Bind(R.id.login_ntb)
    NormalTitleBar ntb;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_sms_code)
    EditText etSmsCode;
    @Bind(R.id.tv_get_code)
    TextView tvGetCode;

    /**
     * These four values come from the launch intent and are only passed on, to the merge screen or
     * to the main screen.
     */
    private IMessage extra;
    private String from_where;
    private String data;
    private int type;

    /**
     * The keys written here ("extra", "from_where", "tag_data", "type") must match the ones
     * initView reads.
     */
    public static Intent getLaunchIntent(Context context, IMessage extra, String from_where, String data, int type) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        intent.putExtra("extra", extra);
        intent.putExtra("from_where", from_where);
        intent.putExtra("tag_data", data);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.account_act_bind_phone;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        AccountScreens.initTitle(this, ntb, R.string.account_bind_phone_title);
        extra = getIntent().getParcelableExtra("extra");
        from_where = getIntent().getStringExtra("from_where");
        data = getIntent().getStringExtra("tag_data");
        // A missing type is read as 0, the after-login flow.
        type = getIntent().getIntExtra("type", 0);
        // Closes this screen once a merge started from it reports success.
        mRxManager.on("merge_account_success", new Action1<Object>() {
            @Override
            public void call(Object o) {
                finish();
            }
        });
    }

    @OnClick({R.id.tv_get_code, R.id.btn_bind})
    public void onClick(View v) {
        setConcurrenceView(v);
        // The phone is trimmed here, so spaces around it are never sent to the server.
        final String phone = etPhone.getText().toString().trim();
        switch (v.getId()) {
            case R.id.tv_get_code:
                // The get-code text, the phone and the request to run are handed to the inherited
                // sendSmsCode.
                sendSmsCode(tvGetCode, phone, Api.getDefault(1000).smscodebindphone(LoginManager.jsonBody("phone", phone)));
                break;
            case R.id.btn_bind:
                String sms = typedSmsCode(phone, etSmsCode);
                // A null from typedSmsCode means the typed code was not accepted, so no bind
                // request is sent.
                if (sms == null) {
                    return;
                }
                bind(phone, sms);
                break;
        }
    }

    private void bind(final String phone, String sms) {
        // The dialog is stopped in both _onNext and _onError, so it never stays open after a
        // reply.
        startProgressDialog(getString(R.string.submit_loading));
        // Adding the subscription to mRxManager ties it to this screen's RxManager.
        mRxManager.add(Api.getDefault(1000).bindPhone(LoginManager.jsonBody("phone", phone, "smscode", sms))
                .compose(RxSchedulers.<BaseRespose<AccountBindPhone>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<AccountBindPhone>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose<AccountBindPhone> result) {
                        stopProgressDialog();
                        AccountBindPhone accountBindPhone = result.getData();
                        // Only the exact string "1" leads to the merge choice. Null data, or a
                        // mergeflag of "0" or null, counts as a plain successful bind.
                        if (accountBindPhone != null && "1".equals(accountBindPhone.getMergeflag())) {
                            JumpManager.getInstance().toBindPhoneOrMerge(mContext, accountBindPhone, phone, type, extra, from_where, data);
                        } else {
                            showShortToast(R.string.account_bind_success);
                            // The event is posted before finish, so listeners hear of the bind
                            // while this screen is still open.
                            mRxManager.post("bind_account_success", true);
                            // With type 0 the main screen follows, carrying the message,
                            // from_where and data. With any other type the screen only closes,
                            // which returns to the caller.
                            if (type == 0) {
                                JumpManager.getInstance().toMain(mContext, extra, from_where, data, "", null);
                            }
                            finish();
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        stopProgressDialog();
                        showShortToast(message);
                    }
                }));
    }
}
