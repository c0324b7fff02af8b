/*
 * Wires SubmitStatisticsActivity's title bar, the member and submit count labels and the list by
 * resource id when bound, and nulls all four when unbound. Each lookup goes through
 * findRequiredView, which fails when the layout lacks the id, and then castView, which fails when
 * the view does not fit the field's type. The layout must therefore hold all four ids with
 * matching view types.
 */
package net.ixrito.wkzjapp.newui.microlesson.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

/**
 * Binds the views and clicks of SubmitStatisticsActivity by id.
 */
public class SubmitStatisticsActivity$$ViewBinder<T extends SubmitStatisticsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.tv_member, "field 'tv_member'");
    target.tv_member = finder.castView(view, R.id.tv_member, "field 'tv_member'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tv_submit'");
    target.tv_submit = finder.castView(view, R.id.tv_submit, "field 'tv_submit'");
    view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
    target.rv = finder.castView(view, R.id.rv, "field 'rv'");
  }

  @Override
  public void unbind(T target) {
    target.ntb = null;
    target.tv_member = null;
    target.tv_submit = null;
    target.rv = null;
  }
}
