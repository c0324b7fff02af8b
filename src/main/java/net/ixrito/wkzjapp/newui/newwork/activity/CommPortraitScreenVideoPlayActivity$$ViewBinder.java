package net.ixrito.wkzjapp.newui.newwork.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.xiao.nicevideoplayer.NiceVideoPlayer;

import net.ixrito.wkzjapp.R;

/**
 * Binds the player view, which the layout must hold.
 */
public class CommPortraitScreenVideoPlayActivity$$ViewBinder<T extends CommPortraitScreenVideoPlayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.video_player, "field 'video_player'");
    target.video_player = (NiceVideoPlayer) finder.castView(view, R.id.video_player, "field 'video_player'");
  }

  @Override public void unbind(T target) {
    target.video_player = null;
  }
}
