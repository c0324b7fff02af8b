/*
 * Binds the header holder's type, see-other and description views by id. Each view is required and
 * cast to its field's type, and unbind clears all three.
 */
package net.ixrito.wkzjapp.ui.classes.adapter.section;

import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class QuestionDetailSection$HeaderViewHolder$$ViewBinder<T extends net.ixrito.wkzjapp.ui.classes.adapter.section.QuestionDetailSection.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'");
    target.tv_type = finder.castView(view, R.id.tv_type, "field 'tv_type'");
    view = finder.findRequiredView(source, R.id.tv_see_other, "field 'tv_see_other'");
    target.tv_see_other = finder.castView(view, R.id.tv_see_other, "field 'tv_see_other'");
    // Lookups search only the given source, so the tv_desc id, which other headers also bind,
    // resolves to this holder's own view.
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tv_desc'");
    target.tv_desc = finder.castView(view, R.id.tv_desc, "field 'tv_desc'");
  }

  @Override
  public void unbind(T target) {
    target.tv_type = null;
    target.tv_see_other = null;
    target.tv_desc = null;
  }
}
