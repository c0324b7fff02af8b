/*
 * Connects the activity's player field to its layout view. bind looks up the view with id
 * video_player, failing if it is absent, and casts it into the field. unbind sets the field back
 * to null.
 */
package net.ixrito.wkzjapp.newui.newwork.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.xiao.nicevideoplayer.NiceVideoPlayer;

import net.ixrito.wkzjapp.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class AddHomePortraitFullScreenVideoPlayActivity$$ViewBinder<T extends net.ixrito.wkzjapp.newui.newwork.activity.AddHomePortraitFullScreenVideoPlayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_player, "field 'video_player'");
    target.video_player = finder.castView(view, R.id.video_player, "field 'video_player'");
  }

  @Override public void unbind(T target) {
    target.video_player = null;
  }
}
