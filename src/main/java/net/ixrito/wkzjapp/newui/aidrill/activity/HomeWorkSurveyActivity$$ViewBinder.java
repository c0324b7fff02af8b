/*
 * Wires the survey screen's title bar and pull-to-refresh list into the activity's fields, and
 * clears them again on unbind.
 */
package net.ixrito.wkzjapp.newui.aidrill.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.XRecyclerView;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;

public class HomeWorkSurveyActivity$$ViewBinder<T extends HomeWorkSurveyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tb, "field 'tb'");
    // The castView step makes a layout whose tb view is not a TitleBar fail at bind time, not
    // later at first use.
    target.tb = (TitleBar) finder.castView(view, R.id.tb, "field 'tb'");
    view = (View) finder.findRequiredView(source, R.id.xr, "field 'xr'");
    target.xr = (XRecyclerView) finder.castView(view, R.id.xr, "field 'xr'");
  }

  /**
   * Only the two references are nulled here; the activity still has to avoid touching tb or xr
   * after unbinding.
   */
  @Override public void unbind(T target) {
    target.tb = null;
    target.xr = null;
  }
}
