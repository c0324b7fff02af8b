/*
 * Binds an answer item's holder: it looks up the cover image, play icon and video player by
 * resource id in the item view and stores them in the holder's fields, and unbind sets all three
 * back to null.
 */
package net.ixrito.wkzjapp.ui.classes.adapter.section;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.xiao.nicevideoplayer.NiceVideoPlayer;

import net.ixrito.wkzjapp.R;

public class OldStuAnswerSection$ItemViewHolder$$ViewBinder<T extends OldStuAnswerSection.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is required, so a layout lacking one of these ids fails here, naming the quoted
    // field.
    view = finder.findRequiredView(source, R.id.iv_cover, "field 'iv_cover'");
    target.iv_cover = (ImageView) finder.castView(view, R.id.iv_cover, "field 'iv_cover'");
    view = finder.findRequiredView(source, R.id.iv_play, "field 'iv_play'");
    target.iv_play = (ImageView) finder.castView(view, R.id.iv_play, "field 'iv_play'");
    view = finder.findRequiredView(source, R.id.player, "field 'player'");
    target.player = (NiceVideoPlayer) finder.castView(view, R.id.player, "field 'player'");
  }

  @Override public void unbind(T target) {
    target.iv_cover = null;
    target.iv_play = null;
    target.player = null;
  }
}
