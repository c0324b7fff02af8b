/*
 * Fills the three view fields of CreateMediaChooseAdapter's item holder when its constructor calls
 * ButterKnife.bind. It looks up each id in the inflated row and casts the result to the field's
 * type; unbind sets the same fields back to null. A missing id makes findRequiredView fail.
 */
package net.ixrito.wkzjapp.newui.base.choosemedia.adapter;

import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class CreateMediaChooseAdapter$ItemViewHolder$$ViewBinder<T extends CreateMediaChooseAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_media_cover, "field 'iv_media_cover'");
    target.iv_media_cover = finder.castView(view, R.id.iv_media_cover, "field 'iv_media_cover'");
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'iv_delete'");
    target.iv_delete = finder.castView(view, R.id.iv_delete, "field 'iv_delete'");
    view = finder.findRequiredView(source, R.id.fl_item, "field 'fl_item'");
    target.fl_item = finder.castView(view, R.id.fl_item, "field 'fl_item'");
  }

  @Override public void unbind(T target) {
    target.iv_media_cover = null;
    target.iv_delete = null;
    target.fl_item = null;
  }
}
