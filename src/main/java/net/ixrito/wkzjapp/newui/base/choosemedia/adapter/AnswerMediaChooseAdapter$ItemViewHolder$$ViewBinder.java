/*
 * Fills the five view fields of AnswerMediaChooseAdapter's item holder from an inflated row, and
 * clears them again. ButterKnife.bind in the holder's constructor finds this binder by its class
 * name. bind looks up each id in the source view and casts the result to the field's type,
 * NiceVideoPlayer included. unbind sets the same fields back to null.
 */
package net.ixrito.wkzjapp.newui.base.choosemedia.adapter;

import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class AnswerMediaChooseAdapter$ItemViewHolder$$ViewBinder<T extends AnswerMediaChooseAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the layout lacks this id, so
    // every id here must exist in the item layout.
    view = finder.findRequiredView(source, R.id.iv_media_cover, "field 'iv_media_cover'");
    target.iv_media_cover = finder.castView(view, R.id.iv_media_cover, "field 'iv_media_cover'");
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'iv_delete'");
    target.iv_delete = finder.castView(view, R.id.iv_delete, "field 'iv_delete'");
    view = finder.findRequiredView(source, R.id.fl_item, "field 'fl_item'");
    target.fl_item = finder.castView(view, R.id.fl_item, "field 'fl_item'");
    view = finder.findRequiredView(source, R.id.iv_play, "field 'iv_play'");
    target.iv_play = finder.castView(view, R.id.iv_play, "field 'iv_play'");
    view = finder.findRequiredView(source, R.id.audio_player, "field 'audio_player'");
    target.audio_player = finder.castView(view, R.id.audio_player, "field 'audio_player'");
  }

  @Override public void unbind(T target) {
    target.iv_media_cover = null;
    target.iv_delete = null;
    target.fl_item = null;
    target.iv_play = null;
    target.audio_player = null;
  }
}
