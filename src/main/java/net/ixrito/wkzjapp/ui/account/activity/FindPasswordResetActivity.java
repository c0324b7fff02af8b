/*
 * Lets a user set a new password after a phone check. The phone and sign extras from the launching
 * intent are sent, together with the entered password, as a JSON body to the reset endpoint.
 * Submitting checks both fields and the network before posting. Success and back both leave
 * through close, which reports a result flag to the caller. A reset_password_success event on
 * mRxManager also finishes the screen.
 */
package net.ixrito.wkzjapp.ui.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.NetWorkUtils;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

public class FindPasswordResetActivity extends BaseActivity {

    @Bind(R.id.login_ntb)
    NormalTitleBar ntb;

    @Bind(R.id.password)
    EditText pwdTxt;

    @Bind(R.id.password2)
    EditText pwdTxt2;

    @Bind(R.id.btn_submit)
    Button submitBtn;

    private String phone;
    private String sign;

    @Override
    public int getLayoutId() {
        return R.layout.account_act_find_password_reset;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        // The event listener is registered before the extras are read. getIntentData must run
        // before any submit, because registerRequest sends phone and sign.
        onMsg();
        initHeader();
        getIntentData();
    }

    private void onMsg(){
        mRxManager.on("reset_password_success", new Action1<Object>() {
            @Override
            public void call(Object o) {
               finish();
            }
        });

    }

    private void getIntentData() {
        Bundle bundle = getIntent().getExtras();
        // getExtras() must be non-null here, or a launch without extras throws. A missing key
        // leaves phone or sign null, and Gson omits null fields from the JSON by default.
        phone = bundle.getString("phone");
        sign = bundle.getString("sign");
    }


    private void initHeader() {
        ntb.setBackVisibility(true);
        ntb.setTitleText(R.string.find_password_reset_title);

        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close(false);
            }
        });
    }

    @OnClick({R.id.btn_submit,})
    public void onClick(View v) {
        setConcurrenceView(v);
        switch (v.getId()) {
            case R.id.btn_submit:
                registerRequest();
                break;
        }
    }

    private void registerRequest() {
        String tempPwd = pwdTxt.getText().toString().trim();
        String tempPwd2 = pwdTxt2.getText().toString().trim();

        // Checks run in order: either field empty after trimming, then a mismatch, then the
        // network. A request is built only when all of them pass.
        if (TextUtils.isEmpty(tempPwd) || TextUtils.isEmpty(tempPwd2)) {
            showShortToast(R.string.error_field_required);

        } else if (!tempPwd.equals(tempPwd2)) {
            showShortToast(R.string.error_password_confirm);
        } else {
            if (NetWorkUtils.isNetConnected(getBaseContext())) {

                // For example, the body is a JSON object with phone, password and sign keys.
                // HashMap iteration order decides the order of the keys.
                Map<String, Object> postData = new HashMap<String, Object>();
                postData.put("phone", phone);
                postData.put("password", tempPwd);
                postData.put("sign", sign);

                Gson gson = new Gson();
                String postInfoStr = gson.toJson(postData);
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postInfoStr);
                doRegisterRequest(body);
            } else {
                showShortToast(R.string.no_net);
            }

        }

    }

    private void doRegisterRequest(RequestBody body) {
        startProgressDialog(getString(R.string.submit_loading));
        Api.getDefault(1000)
                .findpasswordreset(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext, false) {


                    @Override
                    protected void _onNext(BaseRespose returnInfo) {
                        // The dialog is dismissed in both callbacks, so it never stays open after
                        // the request ends.
                        stopProgressDialog();

                        // close(true) finishes the activity before the toast is shown. The toast
                        // text is the server's message.
                        close(true);
                        showShortToast(returnInfo.getMsg());
                    }

                    @Override
                    protected void _onError(String message) {
                        stopProgressDialog();
                        ToastUitl.show(message, 1000);
                    }

                });
    }

    /**
     * Always sets result code 1001. The caller tells success from abandonment by the boolean
     * result extra, which is true only after a successful reset.
     */
    private void close(boolean b) {
        Intent intent = new Intent();
        intent.putExtra("result", b);
        setResult(1001, intent);
        finish();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back reports false through close instead of the default finish, matching the
        // title-bar back button.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            close(false);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


}
