/*
 * Requests an order from the server for a tip, video, course, live session or VIP purchase, then
 * launches the Alipay or WeChat payment SDK with the returned order data. Each request method
 * posts a JSON body and, on success, passes the response to pay. pay picks the channel by type
 * code: "10" for Alipay, "20" for WeChat, and "30" reports success at once. Alipay runs on a
 * worker thread, and its result comes back through mHandler, which reports with code "10"; request
 * errors report failure with the caller's type. The listener must be set before any request,
 * because callbacks use it without a null check.
 */
package net.ixrito.wkzjapp.manager.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.socks.library.KLog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.baseapp.AppConfig;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.ApiException;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.LiveDataAddress;
import net.ixrito.wkzjapp.bean.PayResult;
import net.ixrito.wkzjapp.bean.RewardOrderInfo;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PayManager {

    /**
     * One shared instance: the Activity from the first getInstance call is kept, and later
     * arguments are ignored.
     */
    private static PayManager payManager;
    private Activity context;
    private OnPayListener onPayListener;
    private IWXAPI wxapi;
    /**
     * Used as the message code for Alipay results, though handleMessage does not check it.
     */
    private static final int SDK_PAY_FLAG = 1;

    public PayManager(Activity context) {
        this.context = context;
        // The WeChat API object is created once per instance with the id from AppConfig; WXpay
        // registers again with each order's own app id.
        wxapi = WXAPIFactory.createWXAPI(context, AppConfig.APP_ID);
    }

    public static synchronized PayManager getInstance(Activity activity) {
        if (payManager == null) {
            payManager = new PayManager(activity);
        }
        return payManager;
    }

    public void setOnPayListener(OnPayListener onPayListener) {
        this.onPayListener = onPayListener;
    }

    /**
     * type both goes into the body and selects the channel in pay. Every argument is sent as JSON
     * under a key of the same name.
     */
    public void commentPay(String type, String money, String resid, String title, String targetuserid, String targetusername, String apptype) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("money", money);
        map.put("resid", resid);
        map.put("title", title);
        map.put("targetuserid", targetuserid);
        map.put("targetusername", targetusername);
        map.put("apptype", apptype);

        String s = new Gson().toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), s);
        Api.getDefault(1000)
                .getRewardInfo(body)
                .compose(RxSchedulers.<BaseRespose<RewardOrderInfo>>io_main())
                .subscribe(
                        new RxSubscriber<BaseRespose<RewardOrderInfo>>(context) {

                            @Override
                            protected void _onNext(BaseRespose<RewardOrderInfo> baseRespose) {
                                pay(baseRespose, type);

                            }

                            @Override
                            protected void _onError(String message) {
                                super._onError(message);
                                // Failures are reported with the caller's type string.
                                onPayListener.onPayFail(type);
                            }
                        });
    }

    private void pay(BaseRespose<RewardOrderInfo> baseRespose, String type) {
        // Only "10", "20" and "30" are handled; any other type falls to default and neither
        // listener callback fires.
        switch (type) {
            case "10":
                AliPay(baseRespose.getData());
                break;
            case "20":
                WXpay(baseRespose.getData());
                break;
            case "30":
                // Code "30" needs no SDK call: a successful server response alone is reported as
                // success.
                onPayListener.onPaySuccess(type);
                break;
            default:
        }
    }

    /**
     * Built with the no-argument Handler constructor, so it delivers on the Looper of the thread
     * that created this PayManager, and that thread must have a Looper.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj is the result map that payV2 returns in AliPay.
            @SuppressWarnings("unchecked")
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            /**
             对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
             */
            payResult.getResult();// 同步返回需要验证的信息
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                onPayListener.onPaySuccess("10");
            } else {
                onPayListener.onPayFail("10");
                KLog.e("app_log", resultStatus);
            }
        }
    };

    public void videosPay(String type, int resid) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        // resid is an int here, so Gson writes it as a JSON number, not a string.
        map.put("resid", resid);
        String s = new Gson().toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), s);
        Api.getDefault(1000)
                .buyVideo(body)
                .compose(RxSchedulers.<BaseRespose<RewardOrderInfo>>io_main())
                .subscribe(

                        new RxSubscriber<BaseRespose<RewardOrderInfo>>(context) {

                            @Override
                            protected void _onNext(BaseRespose<RewardOrderInfo> baseRespose) {
                                pay(baseRespose, type);

                            }

                            @Override
                            protected void _onError(String message) {
                                super._onError(message);
                                onPayListener.onPayFail(type);
                            }
                        });
    }

    public void coursePay(String type, int resid) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        // For courses the same id is sent under "courseid".
        map.put("courseid", resid);
        String s = new Gson().toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), s);
        Api.getDefault(1000)
                .buyCourse(body)
                .compose(RxSchedulers.<BaseRespose<RewardOrderInfo>>io_main())
                .subscribe(
                        new RxSubscriber<BaseRespose<RewardOrderInfo>>(context) {

                            @Override
                            protected void _onNext(BaseRespose<RewardOrderInfo> baseRespose) {
                                pay(baseRespose, type);

                            }

                            @Override
                            protected void _onError(String message) {
                                super._onError(message);
                                onPayListener.onPayFail(type);
                            }
                        });
    }

    public void livePay(String type, int liveid, LiveDataAddress liveDataAddress) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("liveid", liveid);
        // Gson serializes the address object as a nested JSON object under "receiver".
        map.put("receiver", liveDataAddress);
        String s = new Gson().toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), s);
        Api.getDefault(1000)
                .buyLive(body)
                .compose(RxSchedulers.<BaseRespose<RewardOrderInfo>>io_main())
                .subscribe(
                        new RxSubscriber<BaseRespose<RewardOrderInfo>>(context) {

                            @Override
                            protected void _onNext(BaseRespose<RewardOrderInfo> baseRespose) {
                                pay(baseRespose, type);
                            }

                            @Override
                            protected void _onError(String message) {
                                super._onError(message);
                                onPayListener.onPayFail(type);
                            }
                        });
    }

    public void initVipPay(final String payType,String productno) {
        Map<String, Object> map = new HashMap<>();
        map.put("productno", productno);
        map.put("paytype", payType);
        String s = new Gson().toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), s);
        Api.getDefault(1000)
                .getVipPay(body)
                .compose(RxSchedulers.<BaseRespose<RewardOrderInfo>>io_main())
                .subscribe(
                        new RxSubscriber<BaseRespose<RewardOrderInfo>>(context) {

                            @Override
                            protected void _onNext(BaseRespose<RewardOrderInfo> baseRespose) {
                                // VIP payments pass a payType name instead of a code: "wxpay" maps
                                // to WeChat "20", and anything else to Alipay "10".
                                if ("wxpay".equals(payType)) {
                                    pay(baseRespose, "20");
                                } else {
                                    pay(baseRespose, "10");
                                }
                            }

                            @Override
                            public void onError(ApiException e) {
                                super.onError(e);
                                onPayListener.onPayFail(payType);
                            }
                        });
    }

    public void WXpay(RewardOrderInfo data) {
        wxapi.registerApp(data.getAppid());
        PayReq request = new PayReq();
        request.appId = data.getAppid();
        request.partnerId = data.getPartnerid();
        request.prepayId = data.getPrepayid();
        // Fixed package value sent with every WeChat request; the remaining fields come straight
        // from the server's order.
        request.packageValue = "Sign=WXPay";
        request.nonceStr = data.getNoncestr();
        request.timeStamp = data.getTimestamp();
        request.sign = data.getSign();
        // The result of the WeChat payment is not reported to onPayListener from this class.
        wxapi.sendReq(request);
    }

    public void AliPay(final RewardOrderInfo data) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the payment finishes, so it runs on its own thread; true asks
                // the SDK to show its loading indicator.
                PayTask alipay = new PayTask(context);
                Map<String, String> result = alipay.payV2(data.getOrderString(), true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The result map goes back through mHandler, which turns it into a listener
                // callback.
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

}
