/*
 * Connects CorrectOnPictureActivity's twelve annotated view fields to the views in the inflated
 * layout. bind looks up each view by its resource id in source and casts it to the field's
 * declared type. unbind clears the same fields so the activity no longer holds those views.
 */
package net.ixrito.wkzjapp.newui.newwork.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.xiao.nicevideoplayer.NiceVideoPlayer;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;
import net.ixrito.wkzjapp.widegt.RecordActionButton;

public class CorrectOnPictureActivity$$ViewBinder<T extends CorrectOnPictureActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tb, "field 'tb'");
    target.tb = finder.castView(view, R.id.tb, "field 'tb'");
    view = finder.findRequiredView(source, R.id.wkbwraper, "field 'wkbwraper'");
    target.wkbwraper = finder.castView(view, R.id.wkbwraper, "field 'wkbwraper'");
    view = finder.findRequiredView(source, R.id.action_pen, "field 'actionPen'");
    target.actionPen = finder.castView(view, R.id.action_pen, "field 'actionPen'");
    view = finder.findRequiredView(source, R.id.action_color, "field 'actionColor'");
    target.actionColor = finder.castView(view, R.id.action_color, "field 'actionColor'");
    view = finder.findRequiredView(source, R.id.action_erasear, "field 'actionErasear'");
    target.actionErasear = finder.castView(view, R.id.action_erasear, "field 'actionErasear'");
    view = finder.findRequiredView(source, R.id.action_right, "field 'actionRight'");
    target.actionRight = finder.castView(view, R.id.action_right, "field 'actionRight'");
    view = finder.findRequiredView(source, R.id.action_left, "field 'actionLeft'");
    target.actionLeft = finder.castView(view, R.id.action_left, "field 'actionLeft'");
    view = finder.findRequiredView(source, R.id.action_audio, "field 'actionAudio'");
    target.actionAudio = finder.castView(view, R.id.action_audio, "field 'actionAudio'");
    view = finder.findRequiredView(source, R.id.action_record, "field 'actionRecord'");
    target.actionRecord = finder.castView(view, R.id.action_record, "field 'actionRecord'");
    view = finder.findRequiredView(source, R.id.action_select, "field 'actionSelect'");
    target.actionSelect = finder.castView(view, R.id.action_select, "field 'actionSelect'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.player, "field 'player'");
    target.player = finder.castView(view, R.id.player, "field 'player'");
  }

  @Override
  public void unbind(T target) {
    target.tb = null;
    target.wkbwraper = null;
    target.actionPen = null;
    target.actionColor = null;
    target.actionErasear = null;
    target.actionRight = null;
    target.actionLeft = null;
    target.actionAudio = null;
    target.actionRecord = null;
    target.actionSelect = null;
    target.container = null;
    target.player = null;
  }
}
