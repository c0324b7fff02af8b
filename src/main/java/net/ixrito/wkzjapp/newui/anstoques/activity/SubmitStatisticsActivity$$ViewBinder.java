/*
 * Fills five fields of SubmitStatisticsActivity (tb, tv_interaction, tv_submit, tv_member and xr)
 * from their ids, each checked against its field's type, and clears all five in unbind. No clicks
 * are bound here.
 */
package net.ixrito.wkzjapp.newui.anstoques.activity;

import android.view.View;
import butterknife.ButterKnife;
import net.ixrito.wkzjapp.R;

/**
 * Binds the views of SubmitStatisticsActivity by id; findRequiredView fails if an id is missing from the layout.
 */
public class SubmitStatisticsActivity$$ViewBinder<T extends SubmitStatisticsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing or mistyped id stops bind at that lookup, so the fields after it stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tb, "field 'tb'");
    target.tb = finder.castView(view, R.id.tb, "field 'tb'");
    view = finder.findRequiredView(source, R.id.tv_interaction, "field 'tv_interaction'");
    target.tv_interaction = finder.castView(view, R.id.tv_interaction, "field 'tv_interaction'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tv_submit'");
    target.tv_submit = finder.castView(view, R.id.tv_submit, "field 'tv_submit'");
    view = finder.findRequiredView(source, R.id.tv_member, "field 'tv_member'");
    target.tv_member = finder.castView(view, R.id.tv_member, "field 'tv_member'");
    view = finder.findRequiredView(source, R.id.xr, "field 'xr'");
    target.xr = finder.castView(view, R.id.xr, "field 'xr'");
  }

  /**
   * Nulls the five fields in the order bind set them.
   */
  @Override public void unbind(T target) {
    target.tb = null;
    target.tv_interaction = null;
    target.tv_submit = null;
    target.tv_member = null;
    target.xr = null;
  }
}
