package net.ixrito.wkzjapp.newui.base.seemedia.activity;

import android.view.View;
import butterknife.ButterKnife;
import net.ixrito.wkzjapp.R;

/**
 * Binds the views of PlayVideoFullScreenActivity by id; findRequiredView fails if an id is missing from the layout.
 */
public class PlayVideoFullScreenActivity$$ViewBinder<T extends PlayVideoFullScreenActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.player, "field 'video_player'");
    target.video_player = finder.castView(view, R.id.player, "field 'video_player'");
  }

  @Override public void unbind(T target) {
    target.video_player = null;
  }
}
