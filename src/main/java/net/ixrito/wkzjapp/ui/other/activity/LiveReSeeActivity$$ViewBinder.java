/*
 * ButterKnife view binder for LiveReSeeActivity. bind looks up three required views by id in the
 * given source, casts each to its field's type and stores it on the target. unbind sets the same
 * three fields back to null, so the activity stops holding those views.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.xiao.nicevideoplayer.NiceVideoPlayer;

import net.ixrito.wkzjapp.R;

public class LiveReSeeActivity$$ViewBinder<T extends LiveReSeeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.player, "field 'video_player'");
    target.video_player = (NiceVideoPlayer) finder.castView(view, R.id.player, "field 'video_player'");
    view = finder.findRequiredView(source, R.id.dl, "field 'dl'");
    target.dl = (DrawerLayout) finder.castView(view, R.id.dl, "field 'dl'");
    view = finder.findRequiredView(source, R.id.ir, "field 'ir'");
    target.ir = (RecyclerView) finder.castView(view, R.id.ir, "field 'ir'");
  }

  /**
   * Clears exactly the fields that bind filled, so nothing outside this binder needs to reset
   * them.
   */
  @Override public void unbind(T target) {
    target.video_player = null;
    target.dl = null;
    target.ir = null;
  }
}
