/*
 * Binds the period picker's title bar and its start and end date texts to the target's fields. It
 * also routes taps on either date text to the target's single click method, which tells them apart
 * by view id. unbind clears the three fields but leaves the click listeners on the views.
 */
package net.ixrito.wkzjapp.newui.classmember.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class ChooseStartEndTimeActivity$$ViewBinder<T extends net.ixrito.wkzjapp.newui.classmember.activity.ChooseStartEndTimeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tb, "field 'tb'");
    target.tb = finder.castView(view, R.id.tb, "field 'tb'");
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'tv_start_time' and method 'click'");
    target.tv_start_time = finder.castView(view, R.id.tv_start_time, "field 'tv_start_time'");
    // This listener ignores a tap that arrives before the previous tap's re-enable has run on the
    // main thread, so a quick double tap calls click only once and opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tv_end_time' and method 'click'");
    target.tv_end_time = finder.castView(view, R.id.tv_end_time, "field 'tv_end_time'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tb = null;
    target.tv_start_time = null;
    target.tv_end_time = null;
  }
}
