/*
 * Binds PointConvertActivity's title bar and web view from its layout by id, and clears both field
 * references again on unbind.
 */
package net.ixrito.wkzjapp.newui.userspace.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;

public class PointConvertActivity$$ViewBinder<T extends PointConvertActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description when the id is absent, so the layout
        // must contain both views.
        view = finder.findRequiredView(source, R.id.tb, "field 'tb'");
        target.tb = finder.castView(view, R.id.tb, "field 'tb'");
        view = finder.findRequiredView(source, R.id.web_view, "field 'webView'");
        target.webView = finder.castView(view, R.id.web_view, "field 'webView'");
    }

    @Override public void unbind(T target) {
        target.tb = null;
        target.webView = null;
    }
}
