/*
 * Binds a question item's holder: it finds the cover image and play icon by resource id in the
 * item view and casts them to ImageView into the holder's fields, and unbind clears both; no video
 * player is bound here.
 */
package net.ixrito.wkzjapp.ui.classes.adapter.section;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class QuestionDetailSection$ItemViewHolder$$ViewBinder<T extends QuestionDetailSection.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_cover, "field 'iv_cover'");
    target.iv_cover = (ImageView) finder.castView(view, R.id.iv_cover, "field 'iv_cover'");
    view = finder.findRequiredView(source, R.id.iv_play, "field 'iv_play'");
    target.iv_play = (ImageView) finder.castView(view, R.id.iv_play, "field 'iv_play'");
  }

  /**
   * Clearing the fields drops the holder's view references.
   */
  @Override public void unbind(T target) {
    target.iv_cover = null;
    target.iv_play = null;
  }
}
