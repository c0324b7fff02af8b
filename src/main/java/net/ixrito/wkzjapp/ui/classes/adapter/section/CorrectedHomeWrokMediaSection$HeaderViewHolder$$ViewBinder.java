/*
 * Fills the tv_name, iv_portrait and tv_desc fields of
 * CorrectedHomeWrokMediaSection.HeaderViewHolder from the header view and nulls them in unbind.
 * ButterKnife.bind in the holder's constructor finds this class by its name and calls bind with
 * the item view as source.
 */
package net.ixrito.wkzjapp.ui.classes.adapter.section;

import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class CorrectedHomeWrokMediaSection$HeaderViewHolder$$ViewBinder<T extends CorrectedHomeWrokMediaSection.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field text if the id is absent from the inflated
    // layout.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.iv_portrait, "field 'iv_portrait'");
    target.iv_portrait = finder.castView(view, R.id.iv_portrait, "field 'iv_portrait'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tv_desc'");
    target.tv_desc = finder.castView(view, R.id.tv_desc, "field 'tv_desc'");
  }

  @Override
  public void unbind(T target) {
    target.tv_name = null;
    target.iv_portrait = null;
    target.tv_desc = null;
  }
}
