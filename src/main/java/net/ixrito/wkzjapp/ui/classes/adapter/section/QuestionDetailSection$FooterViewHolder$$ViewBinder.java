/*
 * Binds the footer holder's single see-analysis view by id and fails at bind time if the layout
 * lacks it. unbind clears that one field.
 */
package net.ixrito.wkzjapp.ui.classes.adapter.section;

import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class QuestionDetailSection$FooterViewHolder$$ViewBinder<T extends net.ixrito.wkzjapp.ui.classes.adapter.section.QuestionDetailSection.FooterViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_see_analysis, "field 'tv_see_analysis'");
    target.tv_see_analysis = finder.castView(view, R.id.tv_see_analysis, "field 'tv_see_analysis'");
  }

  @Override
  public void unbind(T target) {
    // Only the field is cleared; the view itself is left untouched.
    target.tv_see_analysis = null;
  }
}
