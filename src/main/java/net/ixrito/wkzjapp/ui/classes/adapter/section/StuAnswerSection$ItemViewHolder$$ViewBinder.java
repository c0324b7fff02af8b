/*
 * Fills the five view fields of a StuAnswerSection.ItemViewHolder by id from its item view, and
 * unbind sets all five back to null. Each lookup is required: a layout lacking one of the ids
 * throws with the quoted field name, and a view of another class fails the cast. tv_is_right is
 * bound as an AppCompatImageView, so the layout must hold an image view under that id.
 */
package net.ixrito.wkzjapp.ui.classes.adapter.section;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.xiao.nicevideoplayer.NiceVideoPlayer;

import net.ixrito.wkzjapp.R;

public class StuAnswerSection$ItemViewHolder$$ViewBinder<T extends StuAnswerSection.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_cover, "field 'iv_cover'");
    target.iv_cover = (ImageView) finder.castView(view, R.id.iv_cover, "field 'iv_cover'");
    view = finder.findRequiredView(source, R.id.iv_play, "field 'iv_play'");
    target.iv_play = (ImageView) finder.castView(view, R.id.iv_play, "field 'iv_play'");
    view = finder.findRequiredView(source, R.id.player, "field 'player'");
    target.player = (NiceVideoPlayer) finder.castView(view, R.id.player, "field 'player'");
    view = finder.findRequiredView(source, R.id.iv_click_correct, "field 'iv_click_correct'");
    target.iv_click_correct = (AppCompatImageView) finder.castView(view, R.id.iv_click_correct, "field 'iv_click_correct'");
    view = finder.findRequiredView(source, R.id.tv_is_right, "field 'tv_is_right'");
    target.tv_is_right = (AppCompatImageView) finder.castView(view, R.id.tv_is_right, "field 'tv_is_right'");
  }

  @Override public void unbind(T target) {
    target.iv_cover = null;
    target.iv_play = null;
    target.player = null;
    target.iv_click_correct = null;
    target.tv_is_right = null;
  }
}
