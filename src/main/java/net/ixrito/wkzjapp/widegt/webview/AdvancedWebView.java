/*
 * Configures a WebView once at construction with JavaScript, DOM storage, file access, a wide
 * viewport fitted to the screen and UTF-8 as the default text encoding. Setters then switch
 * cookies, third-party cookies, mixed content and geolocation. The cookie switches act on the
 * process-wide CookieManager, while the others act on this view's settings.
 */
package net.ixrito.wkzjapp.widegt.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * A WebView set up for the app's pages (JavaScript, DOM storage, zoom to fit), with switches for
 * cookies, third-party cookies, mixed content and geolocation.
 */
public class AdvancedWebView extends WebView {

    public AdvancedWebView(Context context) {
        super(context);
        init();
    }

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        // The layout editor's preview returns true here and skips the settings setup.
        if (isInEditMode()) {
            return;
        }
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        // Together with overview mode, a page is laid out at its viewport width and then zoomed
        // out to fit the view.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(false);
        settings.setDefaultTextEncodingName("UTF-8");
    }

    public void setCookiesEnabled(boolean enabled) {
        // CookieManager is a single instance for the process, so this affects every WebView in the
        // app, not only this one.
        CookieManager.getInstance().setAcceptCookie(enabled);
    }

    public void setThirdPartyCookiesEnabled(boolean enabled) {
        // Below Lollipop this does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, enabled);
        }
    }

    public void setMixedContentAllowed(boolean allowed) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Chooses between always allowing and never allowing mixed content; below Lollipop the
            // setting is left as it is.
            getSettings().setMixedContentMode(allowed ? WebSettings.MIXED_CONTENT_ALWAYS_ALLOW : WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
    }

    public void setGeolocationEnabled(boolean enabled) {
        getSettings().setGeolocationEnabled(enabled);
    }
}
