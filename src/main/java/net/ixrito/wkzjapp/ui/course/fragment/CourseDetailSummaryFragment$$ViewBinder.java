/*
 * Attaches CourseDetailSummaryFragment's eight view fields to the views under source and wires the
 * portrait's click. bind finds each required view by id, casts it to its field's type and stores
 * it. For iv_portrait it also installs a listener that forwards taps to the fragment's click
 * method. unbind sets all eight fields back to null.
 */
package net.ixrito.wkzjapp.ui.course.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

/**
 * Binds the views and clicks of CourseDetailSummaryFragment by id.
 */
public class CourseDetailSummaryFragment$$ViewBinder<T extends CourseDetailSummaryFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pl, "field 'pl'");
    target.pl = finder.castView(view, R.id.pl, "field 'pl'");
    // The description names both the field and the click method, so a missing view reports both.
    view = finder.findRequiredView(source, R.id.iv_portrait, "field 'iv_portrait' and method 'click'");
    target.iv_portrait = finder.castView(view, R.id.iv_portrait, "field 'iv_portrait'");
    // DebouncingOnClickListener drops clicks that arrive before an earlier one has been handled,
    // so fast repeat taps on the portrait reach click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view, passed through to click unchanged.
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
    target.webView = finder.castView(view, R.id.webview, "field 'webView'");
    view = finder.findRequiredView(source, R.id.tv_class_title, "field 'tv_class_title'");
    target.tv_class_title = finder.castView(view, R.id.tv_class_title, "field 'tv_class_title'");
    view = finder.findRequiredView(source, R.id.tv_class_desc, "field 'tv_class_desc'");
    target.tv_class_desc = finder.castView(view, R.id.tv_class_desc, "field 'tv_class_desc'");
    view = finder.findRequiredView(source, R.id.follow_view, "field 'follow_view'");
    target.follow_view = finder.castView(view, R.id.follow_view, "field 'follow_view'");
    view = finder.findRequiredView(source, R.id.tv_price_num, "field 'tv_price_num'");
    target.tv_price_num = finder.castView(view, R.id.tv_price_num, "field 'tv_price_num'");
  }

  @Override
  public void unbind(T target) {
    // After this the fragment must not touch these fields, since they are null until the next
    // bind.
    target.pl = null;
    target.iv_portrait = null;
    target.tv_name = null;
    target.webView = null;
    target.tv_class_title = null;
    target.tv_class_desc = null;
    target.follow_view = null;
    target.tv_price_num = null;
  }
}
