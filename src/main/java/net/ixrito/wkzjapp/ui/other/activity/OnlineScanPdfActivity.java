/*
 * Shows a PDF inside a WebView, using viewer pages bundled in the app's assets. getLaunchIntent
 * stores the PDF address under the tag_url extra. initView then sets up the title bar, copies that
 * extra into url, and finally configures the web view and loads a viewer. initWebView has to run
 * after getIntentData because it reads url, and on devices below KitKat it overwrites url with its
 * Base64 form.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import butterknife.Bind;

import java.io.UnsupportedEncodingException;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.common.security.Base64;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.webview.AdvancedWebView;
import net.ixrito.wkzjapp.widegt.webview.VideoEnabledWebChromeClient;

/**
 * 在线预览PDF
 */
public class OnlineScanPdfActivity extends BaseActivity {
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.webview)
    AdvancedWebView webview;
    private String url;

    /**
     * Only builds the intent; the caller still has to start it.
     */
    public static Intent getLaunchIntent(Context from, String url) {
        Intent intent = new Intent(from, OnlineScanPdfActivity.class);
        intent.putExtra("tag_url", url);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_online_scan_pdf;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        initHeader();
        getIntentData();
        initWebView();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        url = intent.getStringExtra("tag_url");
    }

    private void initWebView() {
        // These named JavaScript interfaces are removed so they are not exposed to pages once
        // JavaScript is enabled below.
        webview.removeJavascriptInterface("searchBoxJavaBridge_");
        webview.removeJavascriptInterface("accessibility");
        webview.removeJavascriptInterface("accessibilityTraversal");
        webview.setGeolocationEnabled(false);
        webview.setCookiesEnabled(true);
        webview.setThirdPartyCookiesEnabled(true);
        webview.setMixedContentAllowed(true);
        webview.getSettings().setSavePassword(false);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebChromeClient(new VideoEnabledWebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
        // On KitKat (API 19) and above, the encoded url goes into the pdfjs viewer's file
        // parameter. Below that, the compatibility viewer is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webview.loadUrl("file:///android_asset/pdfjs/web/viewer.html" + "?file=" + Uri.encode(url));
        } else {
            // the compatibility viewer expects the file url Base64-encoded
            if (!TextUtils.isEmpty(url)) {
                byte[] bytes = null;
                try {
                    // UTF-8 is always available, so the catch is not expected to run; if it did,
                    // bytes would stay null and url would be kept unchanged.
                    bytes = url.getBytes("UTF-8");

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                if (bytes != null) {
                    Base64 base64 = new Base64();
                    url = base64.encode(bytes);

                }
            }
            // An empty url skips the encoding above and is appended as it is.
            webview.loadUrl("file:///android_asset/pdfjs_compatibility/web/viewer.html" + "?file=" + url);
        }
    }

    private void initHeader() {
        ntb.setTitleText(getString(R.string.scan_pdf));
        // The back control closes the viewer.
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
