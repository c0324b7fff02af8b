/*
 * Binds the two views OnlineScanPdfActivity uses: bind finds the title bar and the web view by id
 * in source, failing if either is missing, and casts each into the target's field; unbind sets
 * both fields back to null.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.webview.AdvancedWebView;

public class OnlineScanPdfActivity$$ViewBinder<T extends OnlineScanPdfActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
  }

  @Override
  public void unbind(T target) {
    target.ntb = null;
    target.webview = null;
  }
}
