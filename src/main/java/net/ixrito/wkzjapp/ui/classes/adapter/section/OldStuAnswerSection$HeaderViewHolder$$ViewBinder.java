/*
 * Fills a header view holder's portrait, name, description and corrected-mark fields. Each lookup
 * fails if its id is missing from the layout, and unbind sets all four fields back to null.
 */
package net.ixrito.wkzjapp.ui.classes.adapter.section;

import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class OldStuAnswerSection$HeaderViewHolder$$ViewBinder<T extends net.ixrito.wkzjapp.ui.classes.adapter.section.OldStuAnswerSection.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_portrait, "field 'iv_portrait'");
    target.iv_portrait = finder.castView(view, R.id.iv_portrait, "field 'iv_portrait'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tv_desc'");
    target.tv_desc = finder.castView(view, R.id.tv_desc, "field 'tv_desc'");
    // castView casts to the field's declared type, so changing the layout's widget type for
    // iv_corrected fails at bind time with the quoted description.
    view = finder.findRequiredView(source, R.id.iv_corrected, "field 'iv_corrected'");
    target.iv_corrected = finder.castView(view, R.id.iv_corrected, "field 'iv_corrected'");
  }

  @Override
  public void unbind(T target) {
    target.iv_portrait = null;
    target.tv_name = null;
    target.tv_desc = null;
    target.iv_corrected = null;
  }
}
