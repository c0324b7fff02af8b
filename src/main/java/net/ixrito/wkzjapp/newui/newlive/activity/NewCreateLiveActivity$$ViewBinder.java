/*
 * Binds nine views of the activity layout to fields of the given activity. Four of them (start
 * time, live time, summary and student rows) also get click listeners that route to onViewClicked.
 * unbind clears the same nine fields.
 */
package net.ixrito.wkzjapp.newui.newlive.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class NewCreateLiveActivity$$ViewBinder<T extends net.ixrito.wkzjapp.newui.newlive.activity.NewCreateLiveActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent from source, so a
    // layout missing any of these ids stops binding at that view.
    view = finder.findRequiredView(source, R.id.tb, "field 'tb'");
    target.tb = finder.castView(view, R.id.tb, "field 'tb'");
    view = finder.findRequiredView(source, R.id.mi_title, "field 'miTitle'");
    target.miTitle = finder.castView(view, R.id.mi_title, "field 'miTitle'");
    view = finder.findRequiredView(source, R.id.pd_start_time, "field 'pdStartTime' and method 'onViewClicked'");
    target.pdStartTime = finder.castView(view, R.id.pd_start_time, "field 'pdStartTime'");
    // The debouncing listener ignores a second click that arrives while the first is still being
    // handled, so a quick double tap on a row does not run onViewClicked twice and open two
    // pickers or screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable rows share this one handler, which tells them apart by the clicked
        // view's id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pd_live_time, "field 'pdLiveTime' and method 'onViewClicked'");
    target.pdLiveTime = finder.castView(view, R.id.pd_live_time, "field 'pdLiveTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pi_add_summary, "field 'piAddSummary' and method 'onViewClicked'");
    target.piAddSummary = finder.castView(view, R.id.pi_add_summary, "field 'piAddSummary'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pd_select_student, "field 'pdSelectStudent' and method 'onViewClicked'");
    target.pdSelectStudent = finder.castView(view, R.id.pd_select_student, "field 'pdSelectStudent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_predict_cost, "field 'rl_predict_cost'");
    target.rl_predict_cost = finder.castView(view, R.id.rl_predict_cost, "field 'rl_predict_cost'");
    view = finder.findRequiredView(source, R.id.tv_predict_cost, "field 'tv_predict_cost'");
    target.tv_predict_cost = finder.castView(view, R.id.tv_predict_cost, "field 'tv_predict_cost'");
    view = finder.findRequiredView(source, R.id.iv_live_help, "field 'iv_live_help'");
    target.iv_live_help = finder.castView(view, R.id.iv_live_help, "field 'iv_live_help'");
  }

  /**
   * Only the field references are cleared; the click listeners stay on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.tb = null;
    target.miTitle = null;
    target.pdStartTime = null;
    target.pdLiveTime = null;
    target.piAddSummary = null;
    target.pdSelectStudent = null;
    target.rl_predict_cost = null;
    target.tv_predict_cost = null;
    target.iv_live_help = null;
  }
}
