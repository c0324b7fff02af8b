package net.ixrito.wkzjapp.newui.base.choosemedia.adapter;

import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

/**
 * Binds the add tile and its hint by id; findRequiredView fails if an id is missing from the layout.
 */
public class AnswerMediaChooseAdapter$AddViewHolder$$ViewBinder<T extends AnswerMediaChooseAdapter.AddViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_add, "field 'll_add'");
    target.ll_add = finder.castView(view, R.id.ll_add, "field 'll_add'");
    view = finder.findRequiredView(source, R.id.tv_hint, "field 'tv_hint'");
    target.tv_hint = finder.castView(view, R.id.tv_hint, "field 'tv_hint'");
  }

  @Override public void unbind(T target) {
    target.ll_add = null;
    target.tv_hint = null;
  }
}
