/*
 * Looks up each required view by id in the source, casts three of them into the target's vp, ntb
 * and tv_correct fields, and sends clicks on tv_correct and tv_re_do to target.click through a
 * debouncing listener. unbind clears the same three fields.
 */
package net.ixrito.wkzjapp.ui.classes.activity;

import android.view.View;

import butterknife.ButterKnife;

public class CorrectHomeWorkActivity$$ViewBinder<T extends net.ixrito.wkzjapp.ui.classes.activity.CorrectHomeWorkActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, net.ixrito.wkzjapp.R.id.vp, "field 'vp'");
    target.vp = finder.castView(view, net.ixrito.wkzjapp.R.id.vp, "field 'vp'");
    view = finder.findRequiredView(source, net.ixrito.wkzjapp.R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, net.ixrito.wkzjapp.R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, net.ixrito.wkzjapp.R.id.tv_correct, "field 'tv_correct' and method 'click'");
    target.tv_correct = finder.castView(view, net.ixrito.wkzjapp.R.id.tv_correct, "field 'tv_correct'");
    // The debouncing listener calls doClick, which passes the clicked view on so that click can
    // switch on its id.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.click(p0);
      }
    });
    // tv_re_do is looked up only to attach its listener; no field holds it, so unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, net.ixrito.wkzjapp.R.id.tv_re_do, "method 'click'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.click(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.vp = null;
    target.ntb = null;
    target.tv_correct = null;
  }
}
