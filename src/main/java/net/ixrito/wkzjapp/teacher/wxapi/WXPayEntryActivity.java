/*
 * Receives the WeChat SDK's payment result. The activity creates and registers an API handle for
 * the app ID and passes its launching intent to the SDK. The SDK then calls back onResp, which
 * maps the result code to a toast text and an RxManager event, and closes the screen.
 */
package net.ixrito.wkzjapp.teacher.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.opensdk.utils.Log;

import net.ixrito.common.baseapp.AppConfig;
import net.ixrito.common.baserx.RxManager;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.bean.event.PayEven;
import net.ixrito.wkzjapp.teacher.R;

/**
 * 微信支付回调
 */

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {


    private IWXAPI api;
    private RxManager mRxManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_wx_pay_entry);

        mRxManager = new RxManager();

        // handleIntent dispatches to onReq or onResp on this handler, so api must be created and
        // registered before it runs.
        api = WXAPIFactory.createWXAPI(this, AppConfig.APP_ID);
        api.registerApp(AppConfig.APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent() in step with the latest delivery when this
        // activity is reused instead of recreated.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.d("wechat", baseResp.errStr+"==="+baseResp.errCode+"==="+baseResp.openId+"==="+baseResp.transaction+"==="+baseResp.toString());
        String result = "";
        // Codes map as follows: 0 posts pay_success, -2 posts pay_cancel and -1 posts pay_error.
        // Any other code posts nothing and leaves result empty.
        if (baseResp.errCode == 0) {
            result = "支付成功";
            mRxManager.post("pay_success", new PayEven());
        } else if (baseResp.errCode == -2) {
            result = "已取消支付";
            mRxManager.post("pay_cancel", new PayEven());
        } else if (baseResp.errCode == -1) {
            result = "支付失败";
            mRxManager.post("pay_error", new PayEven());
        }

        ToastUitl.showShort(result);
        // Finishing right after the toast means the activity never stays on screen once the SDK
        // has delivered its response.
        finish();
    }
}
