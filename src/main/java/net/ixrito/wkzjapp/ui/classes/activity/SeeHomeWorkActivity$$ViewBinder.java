/*
 * Connects the views and click handlers that SeeHomeWorkActivity declares to the views in the
 * layout it shows. bind looks up each view by resource id, stores it in the matching activity
 * field and, for four clickable views, installs a listener that calls the activity's single
 * click(View) method. unbind clears the same fields. Together the two methods form the ViewBinder
 * contract, which the ButterKnife runtime calls when the activity binds and unbinds its views.
 */
package net.ixrito.wkzjapp.ui.classes.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class SeeHomeWorkActivity$$ViewBinder<T extends net.ixrito.wkzjapp.ui.classes.activity.SeeHomeWorkActivity> implements ViewBinder<T> {
  /**
   * Each findRequiredView call fails, rather than returning null, when the id is absent from
   * source. The quoted text only names the field or method in that failure message. castView then
   * casts the found view to the declared type of the target field, so a layout whose view type
   * differs from the field type fails here and not later.
   */
  @Override
  public void bind(final Finder finder, final T target, Object source) {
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
    view = finder.findRequiredView(source, R.id.tv_pre, "field 'tv_pre'");
    target.tv_pre = finder.castView(view, R.id.tv_pre, "field 'tv_pre'");
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tv_next'");
    target.tv_next = finder.castView(view, R.id.tv_next, "field 'tv_next'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tv_num'");
    target.tv_num = finder.castView(view, R.id.tv_num, "field 'tv_num'");
    // ll_pre, ll_next, tv_see_analysis and tv_see_online_analysis all route to the same
    // target.click. The activity tells them apart by view id, so adding a new clickable view here
    // also needs a matching case in that switch.
    view = finder.findRequiredView(source, R.id.ll_pre, "field 'll_pre' and method 'click'");
    target.ll_pre = finder.castView(view, R.id.ll_pre, "field 'll_pre'");
    // DebouncingOnClickListener drops further clicks that arrive before the current one has been
    // dispatched. A quick double tap on previous or next therefore moves the question index once,
    // not twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_next, "field 'll_next' and method 'click'");
    target.ll_next = finder.castView(view, R.id.ll_next, "field 'll_next'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_answer, "field 'll_answer'");
    target.ll_answer = finder.castView(view, R.id.ll_answer, "field 'll_answer'");
    view = finder.findRequiredView(source, R.id.tv_right_answer, "field 'tv_right_answer'");
    target.tv_right_answer = finder.castView(view, R.id.tv_right_answer, "field 'tv_right_answer'");
    view = finder.findRequiredView(source, R.id.tv_see_analysis, "field 'tv_see_analysis' and method 'click'");
    target.tv_see_analysis = finder.castView(view, R.id.tv_see_analysis, "field 'tv_see_analysis'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.quest_webview, "field 'quest_webview'");
    target.quest_webview = finder.castView(view, R.id.quest_webview, "field 'quest_webview'");
    view = finder.findRequiredView(source, R.id.ll_online_question, "field 'll_online_question'");
    target.ll_online_question = finder.castView(view, R.id.ll_online_question, "field 'll_online_question'");
    view = finder.findRequiredView(source, R.id.ll_choose, "field 'mAnswer'");
    target.mAnswer = finder.castView(view, R.id.ll_choose, "field 'mAnswer'");
    view = finder.findRequiredView(source, R.id.video_player, "field 'mVideoPlayer'");
    target.mVideoPlayer = finder.castView(view, R.id.video_player, "field 'mVideoPlayer'");
    // tv_see_online_analysis only gets a listener and has no activity field, which is why unbind
    // has no entry for it.
    view = finder.findRequiredView(source, R.id.tv_see_online_analysis, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
  }

  /**
   * Nulls every field that bind assigned, in the same order. The click listeners installed in bind
   * are left on their views.
   */
  @Override
  public void unbind(T target) {
    target.ntb = null;
    target.ll_question = null;
    target.ll_tiny_class = null;
    target.mQstnTitle = null;
    target.mQstnDesc = null;
    target.mImages = null;
    target.tv_pre = null;
    target.tv_next = null;
    target.tv_num = null;
    target.ll_pre = null;
    target.ll_next = null;
    target.ll_answer = null;
    target.tv_right_answer = null;
    target.tv_see_analysis = null;
    target.quest_webview = null;
    target.ll_online_question = null;
    target.mAnswer = null;
    target.mVideoPlayer = null;
  }
}
