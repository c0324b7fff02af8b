package net.ixrito.wkzjapp.newui.account.activity;

import android.text.TextUtils;
import android.widget.TextView;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.utils.CountDownHelper;

import rx.Observable;

/**
 * Account screens that ask the server to text a code to a phone: the "get code" button counts
 * down 60 s while the code is on its way, and comes back at once when the request fails.
 */
public abstract class SmsCodeActivity extends BaseActivity {
    private CountDownHelper countDownHelper;

    protected void sendSmsCode(final TextView tvGetCode, String phone, Observable<BaseRespose> request) {
        if (TextUtils.isEmpty(phone)) {
            showShortToast(R.string.account_phone_empty);
            return;
        }
        countDownHelper = new CountDownHelper(tvGetCode, getString(R.string.account_get_sms_code), "", 60, 1);
        countDownHelper.start();
        mRxManager.add(request.compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose result) {
                        showShortToast(R.string.account_sms_sent);
                    }

                    @Override
                    protected void _onError(String message) {
                        countDownHelper.stop();
                        tvGetCode.setEnabled(true);
                        tvGetCode.setText(R.string.account_get_sms_code);
                        showShortToast(message);
                    }
                }));
    }

    /**
     * The typed code, or null (after a toast) while the phone or the code is empty.
     */
    protected String typedSmsCode(String phone, TextView etSmsCode) {
        String sms = etSmsCode.getText().toString().trim();
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(sms)) {
            showShortToast(R.string.account_sms_code_empty);
            return null;
        }
        return sms;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownHelper != null) {
            countDownHelper.stop();
        }
    }
}
