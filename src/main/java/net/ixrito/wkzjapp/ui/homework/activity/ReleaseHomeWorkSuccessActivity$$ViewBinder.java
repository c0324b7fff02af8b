/*
 * Binds ntb, name, end_time and assign_class for ReleaseHomeWorkSuccessActivity with
 * findRequiredView, which fails the bind if any id is missing, then casts each view into the
 * target's field of the same name. btn_submit gets a debouncing click listener that forwards
 * accepted clicks to target.click(View). unbind clears the four fields only and leaves the
 * btn_submit listener in place.
 */
package net.ixrito.wkzjapp.ui.homework.activity;

import android.view.View;

import net.ixrito.wkzjapp.R;

public class ReleaseHomeWorkSuccessActivity$$ViewBinder<T extends net.ixrito.wkzjapp.ui.homework.activity.ReleaseHomeWorkSuccessActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.end_time, "field 'end_time'");
    target.end_time = finder.castView(view, R.id.end_time, "field 'end_time'");
    view = finder.findRequiredView(source, R.id.assign_class, "field 'assign_class'");
    target.assign_class = finder.castView(view, R.id.assign_class, "field 'assign_class'");
    // The description string names the click method, and it appears in the error when btn_submit
    // is absent.
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'click'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.ntb = null;
    target.name = null;
    target.end_time = null;
    target.assign_class = null;
  }
}
