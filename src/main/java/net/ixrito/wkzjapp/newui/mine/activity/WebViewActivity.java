/*
 * Shows the page at the URL passed in the launch intent, under the title passed with it, and keeps
 * navigation inside the view. The title bar's back goes to onBackPressed, which steps back through
 * the page history before it lets the activity close.
 */
package net.ixrito.wkzjapp.newui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;

/**
 * Shows one web page under a title; links open in the same view.
 */
public class WebViewActivity extends BaseActivity {

    private WebView web_view;

    public static Intent getLaunchIntent(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("tag_title", title);
        intent.putExtra("tag_url", url);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_web_view;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        NormalTitleBar ntb = (NormalTitleBar) findViewById(R.id.ntb);
        ntb.setTitleText(getIntent().getStringExtra("tag_title"));
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        web_view = (WebView) findViewById(R.id.web_view);
        web_view.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient makes link clicks load in this view instead of being handed to
        // another app.
        web_view.setWebViewClient(new WebViewClient());
        web_view.loadUrl(getIntent().getStringExtra("tag_url"));
    }

    @Override
    public void onBackPressed() {
        // For example, after following two links, two back presses return to the first page and a
        // third closes the screen.
        if (web_view.canGoBack()) {
            web_view.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
