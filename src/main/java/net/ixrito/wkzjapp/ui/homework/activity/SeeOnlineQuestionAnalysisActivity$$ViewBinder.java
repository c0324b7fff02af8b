/*
 * Binds SeeOnlineQuestionAnalysisActivity's title bar, bridge web view and progress layout to its
 * fields by id. Each view is required, so a missing id fails during binding. unbind nulls the same
 * three fields again.
 */
package net.ixrito.wkzjapp.ui.homework.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;

public class SeeOnlineQuestionAnalysisActivity$$ViewBinder<T extends net.ixrito.wkzjapp.ui.homework.activity.SeeOnlineQuestionAnalysisActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
    view = finder.findRequiredView(source, R.id.pl, "field 'pl'");
    target.pl = finder.castView(view, R.id.pl, "field 'pl'");
  }

  /**
   * Clears every field set in bind so the activity no longer references its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.ntb = null;
    target.webview = null;
    target.pl = null;
  }
}
