/*
 * Looks up the required player view by id, casts it into the activity's player field, and clears
 * that field on unbind.
 */
package net.ixrito.wkzjapp.ui.live.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.xiao.nicevideoplayer.NiceVideoPlayer;

import net.ixrito.wkzjapp.R;

public class NiceLiveActivity$$ViewBinder<T extends NiceLiveActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.player, "field 'player'");
    target.player = finder.castView(view, R.id.player, "field 'player'");
  }

  /**
   * Drops only the reference; the player itself is released in the activity's onDestroy.
   */
  @Override public void unbind(T target) {
    target.player = null;
  }
}
