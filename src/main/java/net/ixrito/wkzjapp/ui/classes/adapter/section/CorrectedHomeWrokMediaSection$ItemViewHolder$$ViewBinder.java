/*
 * Fills the iv_cover, iv_play and player fields of CorrectedHomeWrokMediaSection.ItemViewHolder
 * from a tile view and nulls them in unbind. ButterKnife.bind in the holder's constructor finds
 * this class by its name and calls bind.
 */
package net.ixrito.wkzjapp.ui.classes.adapter.section;

import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class CorrectedHomeWrokMediaSection$ItemViewHolder$$ViewBinder<T extends CorrectedHomeWrokMediaSection.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_cover, "field 'iv_cover'");
    target.iv_cover = finder.castView(view, R.id.iv_cover, "field 'iv_cover'");
    view = finder.findRequiredView(source, R.id.iv_play, "field 'iv_play'");
    target.iv_play = finder.castView(view, R.id.iv_play, "field 'iv_play'");
    view = finder.findRequiredView(source, R.id.player, "field 'player'");
    // castView casts to the field's declared type, here NiceVideoPlayer, so the player id must
    // point at a view of that class in the layout.
    target.player = finder.castView(view, R.id.player, "field 'player'");
  }

  @Override
  public void unbind(T target) {
    target.iv_cover = null;
    target.iv_play = null;
    target.player = null;
  }
}
