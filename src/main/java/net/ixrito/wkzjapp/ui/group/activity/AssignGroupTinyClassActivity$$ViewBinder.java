/*
 * Connects AssignGroupTinyClassActivity to its inflated layout: bind stores the title bar, pager
 * and counter views in the activity's fields and forwards taps on the assign and edit buttons to
 * its click method, and unbind nulls those fields.
 */
package net.ixrito.wkzjapp.ui.group.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;

public class AssignGroupTinyClassActivity$$ViewBinder<T extends AssignGroupTinyClassActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the quoted field or method, when this id is absent, so every
    // bound view must exist in the layout.
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.vp, "field 'vp'");
    view = finder.findRequiredView(source, R.id.tv_resource_num, "field 'tv_resource_num'");
    target.tv_resource_num = finder.castView(view, R.id.tv_resource_num, "field 'tv_resource_num'");
    view = finder.findRequiredView(source, R.id.tv_assign, "method 'click'");
    // The debouncing wrapper ignores a repeat tap that comes before the last one is handled, then
    // passes the view to click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_edit, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.ntb = null;
    target.vp = null;
    target.tv_resource_num = null;
  }
}
