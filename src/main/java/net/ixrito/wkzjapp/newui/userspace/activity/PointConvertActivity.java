/*
 * Shows the user's points page in a web view and links it to native code. initView opens a
 * progress dialog and requests the point exchange detail. A successful reply is serialized to
 * JSON, the page address gets a fresh query, and initWebView loads the page. When the page
 * finishes, it receives that JSON through fundDetails and the dialog closes. Page script calls
 * back through JsInterface. A pay call opens the purchase dialog, leads into PayManager, and on
 * success fetches the detail again, which reloads the page.
 */
package net.ixrito.wkzjapp.newui.userspace.activity;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;

import com.google.gson.Gson;
import com.socks.library.KLog;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;
import net.ixrito.wkzjapp.bean.LoginInfo;
import net.ixrito.wkzjapp.bean.PointExchangeInfo;
import net.ixrito.wkzjapp.manager.pay.OnPayListener;
import net.ixrito.wkzjapp.manager.pay.PayManager;
import net.ixrito.wkzjapp.newui.userspace.fragment.PointExchangeSuccessDialogFragment;
import net.ixrito.wkzjapp.newui.userspace.fragment.PointExchangeVipDialogFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class PointConvertActivity extends BaseActivity {

    @Bind(R.id.tb)
    TitleBar tb;
    @Bind(R.id.web_view)
    WebView webView;
    /**
     * The base page address; getPointExchangeDetail replaces its query string on every fetch, so
     * this field changes over the activity's life.
     */
    private String url = "https://static1.lessonhub.example/web/sitestatic/pointexchange/fund.html";


    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.act_point_convert;
    }

    @Override
    public void initView() {
        // The dialog stays open until onPageFinished or _onError closes it.
        startProgressDialog();
        initTitle();
        getPointExchangeDetail();
    }

    private void initTitle() {
        tb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tb.setTitleText("我的积分");
        tb.setRightTitle("积分明细");
        tb.setRightTitleVisibility(true);
        tb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(PointRecordActivity.class);
            }
        });
    }

    /**
     * Runs after every successful detail fetch, including the one after paySuccess, so settings,
     * the script bridge and the client are applied again each time; respose is captured for the
     * page-finished callback.
     */
    private void initWebView(final String respose) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setUseWideViewPort(true);
        // Cached content is preferred, but the changing t parameter gives each load a new address.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        JsInterface jsInterface = new JsInterface();
        // Page script reaches the @JavascriptInterface methods of JsInterface under the name
        // jScript.
        webView.addJavascriptInterface(jsInterface, "jScript");

        webView.setWebViewClient(new WebViewClient() {
            // Addresses starting with the site prefix load in this view; every other link is
            // dropped, because returning true stops the WebView from handling it.
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                if (url.startsWith("https://www.lessonhub.example")) {
                    view.loadUrl(url);
                }
                return true;
            }

            // The String overload covers API levels below 21 with the same rule as the request
            // overload.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("https://www.lessonhub.example")) {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (webView != null) {
                    String title = webView.getTitle();

                    // Titles longer than 8 characters are cut to their first 6 plus "...", so a
                    // 10-character title shows 6 characters and the dots, while an 8-character one
                    // stays whole.
                    tb.setTitleText(!TextUtils.isEmpty(title) && title.length() > 8 ? title.substring(0, 6) + "..." : title);
                    if (view != null) {
                        // The serialized response reaches the page as a quoted JavaScript string,
                        // passed as the second argument of fundDetails.
                        view.loadUrl("javascript:fundDetails('02'," + toJsString(respose) + ");");
                    }
                    stopProgressDialog();
                }
            }
        });

        webView.loadUrl(url);
    }

    private static String toJsString(String value) {
        return JSONObject.quote(value)
                .replace("%", "\\u0025")
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029");
    }

    private void getPointExchangeDetail() {
        Api.getDefault(1000)
                .getPointExchangeDetail()
                .compose(RxSchedulers.<BaseRespose<PointExchangeInfo>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<PointExchangeInfo>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose<PointExchangeInfo> baseRespose) {
                        if (baseRespose != null) {
                            PointExchangeInfo data = baseRespose.getData();
                            Gson gson = new Gson();
                            // The whole response wrapper, not only its data, is what the page
                            // receives.
                            String respose = gson.toJson(baseRespose);
                            String pageVersion = data.getPageVersion();
                            // Any earlier query is dropped first. Page version "2" and a time of
                            // 1234 give "?pageVersion=2&t=1234".
                            url = url.split("\\?")[0] + "?pageVersion=" + pageVersion + "&t=" + System.currentTimeMillis();
                            initWebView(respose);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // On failure the page is never loaded; only the dialog closes and the
                        // message is shown.
                        stopProgressDialog();
                        ToastUitl.showShort(message);
                    }
                });
    }

    class JsInterface {
        @JavascriptInterface
        public void pay(String data) {
            KLog.d("ddd", "pay=" + data);

            // Missing keys keep these defaults; allpoints may stay 0, but the check below needs a
            // product number and a nonzero price and points.
            String productno = "";
            int price = 0;
            int points = 0;
            int allpoints = 0;
            try {
                JSONObject jsonObject = new JSONObject(data);

                if (jsonObject.has("productno")) {
                    productno = jsonObject.getString("productno");
                }

                if (jsonObject.has("price")) {
                    price = jsonObject.getInt("price");
                }
                if (jsonObject.has("points")) {
                    points = jsonObject.getInt("points");
                }
                if (jsonObject.has("allPoints")) {
                    allpoints = jsonObject.getInt("allPoints");
                }
                // {"productno":"A1","price":30,"points":300} opens the dialog with allpoints 0; a
                // price of 0 or an empty productno opens nothing.
                if (!TextUtils.isEmpty(productno) && price != 0 && points != 0) {
                    startPayDialog(productno, price, points, allpoints);
                }
            } catch (JSONException e) {
                // Malformed JSON, or a value that cannot be read as an int, ends here without a
                // dialog.
                e.printStackTrace();
            }


        }

        @JavascriptInterface
        public void sign() {
            KLog.d("ddd", "点击签到");
            // Daily sign-in request. On success it shows a toast and sends the new point total to
            // the page's updatePoints.
            Api.getDefault(1000)
                    .registeEveryDay()
                    .compose(RxSchedulers.<BaseRespose<LoginInfo>>io_main())
                    .subscribe(new RxSubscriber<BaseRespose<LoginInfo>>(PointConvertActivity.this) {
                        @Override
                        protected void _onNext(BaseRespose<LoginInfo> baseRespose) {
                            ToastUitl.showShort(getString(R.string.registe_success));
                            LoginInfo data = baseRespose.getData();
                            if (webView != null) {


                                // The points go through String.valueOf before quoting, so the page
                                // gets a string such as "120", not a number.
                                webView.loadUrl("javascript:updatePoints(" + toJsString(String.valueOf(data.getPoints())) + ");");
                            }
                        }
                    });
        }

        @JavascriptInterface
        public void payError(String error) {
            ToastUitl.showShort("积分不足");
        }
    }

    /**
     * The dialog shows price and points. When the user picks a pay type, payment starts for
     * productno and the dialog dismisses itself.
     */
    private void startPayDialog(final String productno, int price, int points, int allpoints) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        final PointExchangeVipDialogFragment pef = PointExchangeVipDialogFragment.newInstance(price, points, allpoints);
        pef.show(ft, "PointExchangeVipDialogFragment");
        pef.setOnPayListener(new PointExchangeVipDialogFragment.OnPayClickListener() {
            @Override
            public void setPayListener(String payType) {
                initPay(payType, productno);
                pef.dismiss();
            }
        });
    }

    private void initPay(String payType, String productno) {
        PayManager instance = PayManager.getInstance(this);
        // The listener is set before initVipPay so the result reaches this activity; onPayFail is
        // empty, so a failed payment changes nothing on screen.
        instance.setOnPayListener(new OnPayListener() {
            @Override
            public void onPaySuccess(String type) {
                paySuccess();
            }

            @Override
            public void onPayFail(String type) {
            }
        });
        instance.initVipPay(payType, productno);

    }

    private void paySuccess() {
        ToastUitl.showShort("购买成功");
        // Fetching again rebuilds the page address with a new timestamp and reloads it, so the
        // updated points show.
        getPointExchangeDetail();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        PointExchangeSuccessDialogFragment.newInstance().show(ft, "PointExchangeSuccessDialogFragment");

    }
}
