/*
 * Binds VideoDetailFragment's jc field to the video_player view. bind performs a required lookup
 * and cast, failing if the view is missing, and unbind sets jc back to null.
 */
package net.ixrito.wkzjapp.ui.homework.fragment;

import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class VideoDetailFragment$$ViewBinder<T extends net.ixrito.wkzjapp.ui.homework.fragment.VideoDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_player, "field 'jc'");
    target.jc = finder.castView(view, R.id.video_player, "field 'jc'");
  }

  @Override public void unbind(T target) {
    target.jc = null;
  }
}
