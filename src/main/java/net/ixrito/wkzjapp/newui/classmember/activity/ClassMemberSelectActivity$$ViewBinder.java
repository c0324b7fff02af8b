/*
 * Binds the title bar, recycler view and progress layout of ClassMemberSelectActivity to its
 * fields and routes taps on tv_fab to click. The fab view is not stored on the target, so unbind
 * only clears the three fields that bind sets.
 */
package net.ixrito.wkzjapp.newui.classmember.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class ClassMemberSelectActivity$$ViewBinder<T extends net.ixrito.wkzjapp.newui.classmember.activity.ClassMemberSelectActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tb, "field 'tb'");
    target.tb = finder.castView(view, R.id.tb, "field 'tb'");
    view = finder.findRequiredView(source, R.id.xr, "field 'xr'");
    target.xr = finder.castView(view, R.id.xr, "field 'xr'");
    view = finder.findRequiredView(source, R.id.pfl, "field 'pfl'");
    target.pfl = finder.castView(view, R.id.pfl, "field 'pfl'");
    view = finder.findRequiredView(source, R.id.tv_fab, "method 'click'");
    // Rapid repeated taps are filtered here before click runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.click(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tb = null;
    target.xr = null;
    target.pfl = null;
  }
}
