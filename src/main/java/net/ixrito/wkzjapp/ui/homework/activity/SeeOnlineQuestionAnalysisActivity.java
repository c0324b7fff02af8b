/*
 * Loads an online question's analysis from the API and hands it to a local web page over a JS
 * bridge. initView reads questid, type and rightAnswer from the intent, sets up the title bar,
 * loads the page in the WebView and then requests the data. When a non-null result arrives,
 * rightAnswer is copied into it. The result is then sent to the page's "updateData" handler as
 * JSON, and the progress layout switches to content.
 */
package net.ixrito.wkzjapp.ui.homework.activity;

import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;

import butterknife.Bind;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.Gson;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.OnlineQuestionAnalysis;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 查看在线题目解析
 * 解析内容由网页显示，数据返回前显示加载动画
 */

public class SeeOnlineQuestionAnalysisActivity extends BaseActivity {

    /**
     * These come from the intent in initView. questid defaults to 0, and type and rightAnswer are
     * null if absent.
     */
    private int questid;
    private String type;
    private String rightAnswer;

    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.webview)
    BridgeWebView webview;
    @Bind(R.id.pl)
    ProgressLinearLayout pl;

    @Override
    public int getLayoutId() {
        return R.layout.act_see_online_question_analysis;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        questid = intent.getIntExtra("questid", 0);
        type = intent.getStringExtra("type");
        rightAnswer = intent.getStringExtra("rightAnswer");

        initHeader();
        initWebView();
        getData();
    }

    /**
     * Sends a JSON body holding questid and type. Gson skips null fields by default, so a missing
     * type leaves that key out of the body.
     */
    private void getData() {
        pl.showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("questid", questid);
        map.put("type", type);

        String params = new Gson().toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), params);

        Api.getDefault(1000)
                .getOnlineQuestionAnalysis(body)
                .compose(RxSchedulers.<BaseRespose<OnlineQuestionAnalysis>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<OnlineQuestionAnalysis>>(this, false) {
                    @Override
                    protected void _onNext(BaseRespose<OnlineQuestionAnalysis> onlineQuestionAnalysisBaseRespose) {
                        OnlineQuestionAnalysis data = onlineQuestionAnalysisBaseRespose.getData();
                        // A null data field leaves the loading view showing, because showContent
                        // is only reached here.
                        if (data != null) {
                            // The answer is taken from the intent, not from the server, and is
                            // merged in before serialising so the page receives it in the same
                            // object.
                            data.setRightAnswer(rightAnswer);
                            webview.callHandler("updateData", new Gson().toJson(data), new CallBackFunction() {
                                @Override
                                public void onCallBack(String data) {
                                    //data为js传回的数据
                                }
                            });
                            pl.showContent();
                        }
                    }
                });
    }

    private void initWebView() {
        // Removes the JavaScript interfaces registered under these names, so page script cannot
        // call them through the WebView.
        webview.removeJavascriptInterface("searchBoxJavaBridge_");
        webview.removeJavascriptInterface("accessibility");
        webview.removeJavascriptInterface("accessibilityTraversal");
        webview.getSettings().setSavePassword(false);
        webview.setDefaultHandler(new DefaultHandler());
        // setMixedContentMode exists only from API 21, so older devices keep their default
        // mixed-content handling.
        if (Build.VERSION.SDK_INT >= 21) {
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webview.loadUrl("https://static.example/app/practice/page/analysis.html");
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage cm) {
                // Forwards page console output to logcat with the line number and source.
                // Returning true marks the message as handled.
                Log.d("eee", cm.message() + " -- From line "
                        + cm.lineNumber() + " of "
                        + cm.sourceId());
                return true;
            }
        });
    }

    private void initHeader() {
        ntb.setTitleText("题目解析");
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
