/*
 * Binds the publish screen's title bar, container, count label and assign button to the activity,
 * and routes taps on the assign button to onViewClicked.
 */
package net.ixrito.wkzjapp.newui.aidrill.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;

public class PositAiWorkActivity$$ViewBinder<T extends PositAiWorkActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tb, "field 'tb'");
    target.tb = (TitleBar) finder.castView(view, R.id.tb, "field 'tb'");
    view = (View) finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = (LinearLayout) finder.castView(view, R.id.line, "field 'line'");
    view = (View) finder.findRequiredView(source, R.id.tv_num_desc, "field 'tvNumDesc'");
    target.tvNumDesc = (TextView) finder.castView(view, R.id.tv_num_desc, "field 'tvNumDesc'");
    view = (View) finder.findRequiredView(source, R.id.ll_assign, "field 'llAssign' and method 'onViewClicked'");
    // The view bound as llAssign is cast to TextView, so the ll_assign layout view must be a
    // TextView or binding fails.
    target.llAssign = (TextView) finder.castView(view, R.id.ll_assign, "field 'llAssign'");
    // DebouncingOnClickListener swallows rapid repeat taps, so a double tap does not start
    // ReleaseAiWorkActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Nulls all four views; the click listener stays on the view itself.
   */
  @Override public void unbind(T target) {
    target.tb = null;
    target.line = null;
    target.tvNumDesc = null;
    target.llAssign = null;
  }
}
