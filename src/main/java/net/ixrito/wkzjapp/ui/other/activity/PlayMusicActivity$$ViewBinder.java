/*
 * Fills the ten view fields of the music play screen from its layout and sets each back to null in
 * unbind. bind needs the layout already inflated, and no click handlers are attached here.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import android.view.View;
import butterknife.ButterKnife;
import net.ixrito.wkzjapp.R;

/**
 * Binds the views of PlayMusicActivity by id; findRequiredView fails if an id is missing from the layout.
 */
public class PlayMusicActivity$$ViewBinder<T extends PlayMusicActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Binding goes field by field: find the required view, then cast it to the field's declared
   * type. The first missing or mistyped id stops the bind with an exception naming that field.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.tv_music_title, "field 'tv_music_title'");
    target.tv_music_title = finder.castView(view, R.id.tv_music_title, "field 'tv_music_title'");
    view = finder.findRequiredView(source, R.id.tv_subject, "field 'tv_subject'");
    target.tv_subject = finder.castView(view, R.id.tv_subject, "field 'tv_subject'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tv_desc'");
    target.tv_desc = finder.castView(view, R.id.tv_desc, "field 'tv_desc'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    // The player is bound like any other view. Its type is whatever the activity declares for the
    // field, and the cast checks it.
    view = finder.findRequiredView(source, R.id.player, "field 'player'");
    target.player = finder.castView(view, R.id.player, "field 'player'");
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'iv_logo'");
    target.iv_logo = finder.castView(view, R.id.iv_logo, "field 'iv_logo'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.iv_favorite, "field 'iv_favorite'");
    target.iv_favorite = finder.castView(view, R.id.iv_favorite, "field 'iv_favorite'");
    view = finder.findRequiredView(source, R.id.tv_scan, "field 'tv_scan'");
    target.tv_scan = finder.castView(view, R.id.tv_scan, "field 'tv_scan'");
  }

  /**
   * Clears the same ten fields that bind set, so the activity keeps no reference to these views
   * after unbinding.
   */
  @Override public void unbind(T target) {
    target.ntb = null;
    target.tv_music_title = null;
    target.tv_subject = null;
    target.tv_desc = null;
    target.tv_time = null;
    target.player = null;
    target.iv_logo = null;
    target.tv_name = null;
    target.iv_favorite = null;
    target.tv_scan = null;
  }
}
