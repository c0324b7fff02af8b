/*
 * Binds AnswerSummaryActivity's title bar and start button to views found by id in the given
 * source, and routes taps on the button to the activity's click method. A missing view fails in
 * the finder, and the error text names the field. unbind drops both view references.
 */
package net.ixrito.wkzjapp.ui.classes.activity;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;

public class AnswerSummaryActivity$$ViewBinder<T extends net.ixrito.wkzjapp.ui.classes.activity.AnswerSummaryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = (NormalTitleBar) finder.castView(view, R.id.ntb, "field 'ntb'");
    view = (View) finder.findRequiredView(source, R.id.tv_begin, "field 'tv_begin' and method 'click'");
    target.tv_begin = (AppCompatTextView) finder.castView(view, R.id.tv_begin, "field 'tv_begin'");
    // The debouncing listener filters rapid repeated taps before calling target.click, so one
    // burst of taps sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets the activity drop its views once unbound; any use of ntb or tv_begin
    // after this would throw.
    target.ntb = null;
    target.tv_begin = null;
  }
}
