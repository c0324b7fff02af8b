/*
 * Binds the view with id player to the video_player field of LandScapeVideoPlayActivity and clears
 * that field on unbind.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.xiao.nicevideoplayer.NiceVideoPlayer;

import net.ixrito.wkzjapp.R;

public class LandScapeVideoPlayActivity$$ViewBinder<T extends LandScapeVideoPlayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The quoted text names the field, not the id, and appears only in the failure raised when the
    // view is absent.
    view = finder.findRequiredView(source, R.id.player, "field 'video_player'");
    target.video_player = finder.castView(view, R.id.player, "field 'video_player'");
  }

  @Override
  public void unbind(T target) {
    target.video_player = null;
  }
}
