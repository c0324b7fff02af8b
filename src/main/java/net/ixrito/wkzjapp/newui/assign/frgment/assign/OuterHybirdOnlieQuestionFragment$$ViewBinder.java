/*
 * Binds the three views OuterHybirdOnlieQuestionFragment needs by resource id. bind looks up each
 * required view in source, casts it to the field's type and stores it in the target's field, and
 * unbind nulls the same three fields.
 */
package net.ixrito.wkzjapp.newui.assign.frgment.assign;

import android.view.View;

import butterknife.ButterKnife;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;

public class OuterHybirdOnlieQuestionFragment$$ViewBinder<T extends OuterHybirdOnlieQuestionFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.srf, "field 'srf'");
    target.srf = finder.castView(view, R.id.srf, "field 'srf'");
  }

  /**
   * Clears exactly the fields bind set, so the target stops holding its views.
   */
  @Override public void unbind(T target) {
    target.webview = null;
    target.ntb = null;
    target.srf = null;
  }
}
