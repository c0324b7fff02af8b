/*
 * Fills ratingBar and tv_desc of HomeWrokCorrectMediaSection.HeaderViewHolder from the header view
 * when ButterKnife.bind runs, and nulls both in unbind.
 */
package net.ixrito.wkzjapp.ui.classes.adapter.section;

import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class HomeWrokCorrectMediaSection$HeaderViewHolder$$ViewBinder<T extends HomeWrokCorrectMediaSection.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The layout id is rating while the field is ratingBar. The quoted text names the field, so
    // that name appears in the error when the view is missing.
    view = finder.findRequiredView(source, R.id.rating, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, R.id.rating, "field 'ratingBar'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tv_desc'");
    target.tv_desc = finder.castView(view, R.id.tv_desc, "field 'tv_desc'");
  }

  @Override
  public void unbind(T target) {
    target.ratingBar = null;
    target.tv_desc = null;
  }
}
