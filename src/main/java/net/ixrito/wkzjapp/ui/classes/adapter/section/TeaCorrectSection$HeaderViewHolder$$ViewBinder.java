/*
 * Binds the header holder's rating and description views by id and fails at bind time if either is
 * missing. unbind clears both fields again.
 */
package net.ixrito.wkzjapp.ui.classes.adapter.section;

import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class TeaCorrectSection$HeaderViewHolder$$ViewBinder<T extends net.ixrito.wkzjapp.ui.classes.adapter.section.TeaCorrectSection.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rating, "field 'rating'");
    // castView casts to the field's declared type, so the layout's rating widget must match that
    // type.
    target.rating = finder.castView(view, R.id.rating, "field 'rating'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tv_desc'");
    target.tv_desc = finder.castView(view, R.id.tv_desc, "field 'tv_desc'");
  }

  @Override
  public void unbind(T target) {
    target.rating = null;
    target.tv_desc = null;
  }
}
