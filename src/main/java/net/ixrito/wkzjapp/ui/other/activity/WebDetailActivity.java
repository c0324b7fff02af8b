/*
 * Shows a web page under a title bar. initView loads the intent's URL in a WebView with JavaScript
 * on and shows the given title, or the page's own title when none is given. Back steps through the
 * page history before closing the screen.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;

/**
 * 网页详情: the page of "tag_url"; the title bar shows "tag_title", or the page's own title when
 * that is empty. "tag_adid" names the advertisement the page came from.
 */
public class WebDetailActivity extends BaseActivity {
    NormalTitleBar ntb;
    WebView webview;
    /**
     * Kept so that each finished page can check whether its own title should replace it.
     */
    private String title;

    public static Intent getLaunchIntent(Context context, String url, String title, String adid) {
        Intent intent = new Intent(context, WebDetailActivity.class);
        intent.putExtra("tag_url", url);
        intent.putExtra("tag_title", title);
        intent.putExtra("tag_adid", adid);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_web_detail;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        ntb = (NormalTitleBar) findViewById(R.id.ntb);
        webview = (WebView) findViewById(R.id.webview);
        title = getIntent().getStringExtra("tag_title");
        ntb.setTitleText(title);
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes the title-bar back button through onBackPressed, so it also steps back
                // inside the web history first.
                onBackPressed();
            }
        });
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Checked on every finished page, so with no given title the bar follows each page
                // the user visits. With a title, the bar never changes.
                if (TextUtils.isEmpty(title)) {
                    ntb.setTitleText(view.getTitle());
                }
            }
        });
        webview.loadUrl(getIntent().getStringExtra("tag_url"));
    }

    @Override
    public void onBackPressed() {
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
