/*
 * Binds the views of SeeSingleHomeWorkActivity's layout to its fields and wires its two analysis
 * buttons. bind looks up each id in source through the finder, casts the view to the field's type
 * and stores it on target. unbind clears the same fields so the activity stops holding the view
 * tree. Both click handlers forward to target.click, which tells the two ids apart by view id.
 */
package net.ixrito.wkzjapp.ui.classes.activity;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.lzyzsd.jsbridge.BridgeWebView;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.media.HVideoPlayer;

public class SeeSingleHomeWorkActivity$$ViewBinder<T extends SeeSingleHomeWorkActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout missing any of these ids makes bind fail with
   * the quoted description instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.ll_question, "field 'll_question'");
    target.ll_question = finder.castView(view, R.id.ll_question, "field 'll_question'");
    view = finder.findRequiredView(source, R.id.ll_tiny_class, "field 'll_tiny_class'");
    target.ll_tiny_class = finder.castView(view, R.id.ll_tiny_class, "field 'll_tiny_class'");
    view = finder.findRequiredView(source, R.id.qstn_detail_title, "field 'mQstnTitle'");
    target.mQstnTitle = finder.castView(view, R.id.qstn_detail_title, "field 'mQstnTitle'");
    view = finder.findRequiredView(source, R.id.qstn_detail_desc, "field 'mQstnDesc'");
    target.mQstnDesc = finder.castView(view, R.id.qstn_detail_desc, "field 'mQstnDesc'");
    view = finder.findRequiredView(source, R.id.qstn_detail_images, "field 'mImages'");
    target.mImages = finder.castView(view, R.id.qstn_detail_images, "field 'mImages'");
    view = finder.findRequiredView(source, R.id.ll_answer, "field 'll_answer'");
    target.ll_answer = finder.castView(view, R.id.ll_answer, "field 'll_answer'");
    view = finder.findRequiredView(source, R.id.tv_right_answer, "field 'tv_right_answer'");
    target.tv_right_answer = finder.castView(view, R.id.tv_right_answer, "field 'tv_right_answer'");
    // tv_see_analysis is both stored in a field and given a click listener, hence the combined
    // description.
    view = finder.findRequiredView(source, R.id.tv_see_analysis, "field 'tv_see_analysis' and method 'click'");
    target.tv_see_analysis = finder.castView(view, R.id.tv_see_analysis, "field 'tv_see_analysis'");
    // DebouncingOnClickListener ignores a burst of repeated taps, so one tap starts one screen;
    // doClick receives the tapped view.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.qstn_webview, "field 'quest_webview'");
    target.quest_webview = finder.castView(view, R.id.qstn_webview, "field 'quest_webview'");
    view = finder.findRequiredView(source, R.id.ll_online_question, "field 'll_online_question'");
    target.ll_online_question = finder.castView(view, R.id.ll_online_question, "field 'll_online_question'");
    // The ll_choose container is stored as mAnswer; the activity fills it with option checkboxes.
    view = finder.findRequiredView(source, R.id.ll_choose, "field 'mAnswer'");
    target.mAnswer = finder.castView(view, R.id.ll_choose, "field 'mAnswer'");
    view = finder.findRequiredView(source, R.id.video_player, "field 'mVideoPlayer'");
    target.mVideoPlayer = finder.castView(view, R.id.video_player, "field 'mVideoPlayer'");
    // tv_see_online_analysis gets only a listener and no field, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.tv_see_online_analysis, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.click(p0);
        }
      });
  }

  /**
   * Nulls exactly the thirteen fields that bind assigned; the click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.ntb = null;
    target.ll_question = null;
    target.ll_tiny_class = null;
    target.mQstnTitle = null;
    target.mQstnDesc = null;
    target.mImages = null;
    target.ll_answer = null;
    target.tv_right_answer = null;
    target.tv_see_analysis = null;
    target.quest_webview = null;
    target.ll_online_question = null;
    target.mAnswer = null;
    target.mVideoPlayer = null;
  }
}
