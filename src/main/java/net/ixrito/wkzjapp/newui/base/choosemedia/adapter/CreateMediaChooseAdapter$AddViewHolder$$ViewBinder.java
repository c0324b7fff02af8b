/*
 * Resolves the ll_add view for CreateMediaChooseAdapter's add-tile holder during ButterKnife.bind,
 * failing if the layout lacks that id. unbind clears the field again.
 */
package net.ixrito.wkzjapp.newui.base.choosemedia.adapter;

import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class CreateMediaChooseAdapter$AddViewHolder$$ViewBinder<T extends CreateMediaChooseAdapter.AddViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_add, "field 'll_add'");
    target.ll_add = finder.castView(view, R.id.ll_add, "field 'll_add'");
  }

  @Override public void unbind(T target) {
    target.ll_add = null;
  }
}
