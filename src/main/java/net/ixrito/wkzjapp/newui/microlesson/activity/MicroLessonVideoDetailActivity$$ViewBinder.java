/*
 * Connects the detail activity's view fields and its click handler to views in its layout, found
 * by resource id. bind looks up each required view, casts it to the field's declared type and
 * stores it on the target. It then gives five views a debouncing click listener, and every one of
 * them forwards to the target's single click method. unbind sets the same view fields back to
 * null. bind needs the content view to be in place first, because findRequiredView raises an error
 * naming the field in its description string when an id is missing.
 */
package net.ixrito.wkzjapp.newui.microlesson.activity;

import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class MicroLessonVideoDetailActivity$$ViewBinder<T extends net.ixrito.wkzjapp.newui.microlesson.activity.MicroLessonVideoDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // This one local is reused for every lookup. In each lookup-and-cast pair, both calls must
    // pass the same id and description so that any error names the right field.
    View view;
    view = finder.findRequiredView(source, R.id.video_player, "field 'video_player'");
    target.video_player = finder.castView(view, R.id.video_player, "field 'video_player'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.iv_stu_logo, "field 'iv_stu_logo'");
    target.iv_stu_logo = finder.castView(view, R.id.iv_stu_logo, "field 'iv_stu_logo'");
    view = finder.findRequiredView(source, R.id.tv_stu_name, "field 'tv_stu_name'");
    target.tv_stu_name = finder.castView(view, R.id.tv_stu_name, "field 'tv_stu_name'");
    view = finder.findRequiredView(source, R.id.tv_publish_time, "field 'tv_publish_time'");
    target.tv_publish_time = finder.castView(view, R.id.tv_publish_time, "field 'tv_publish_time'");
    view = finder.findRequiredView(source, R.id.iv_tea_logo, "field 'iv_tea_logo'");
    target.iv_tea_logo = finder.castView(view, R.id.iv_tea_logo, "field 'iv_tea_logo'");
    view = finder.findRequiredView(source, R.id.tv_tea_name, "field 'tv_tea_name'");
    target.tv_tea_name = finder.castView(view, R.id.tv_tea_name, "field 'tv_tea_name'");
    view = finder.findRequiredView(source, R.id.tv_tea_score, "field 'tv_tea_score'");
    target.tv_tea_score = finder.castView(view, R.id.tv_tea_score, "field 'tv_tea_score'");
    view = finder.findRequiredView(source, R.id.tv_comment_time, "field 'tv_comment_time'");
    target.tv_comment_time = finder.castView(view, R.id.tv_comment_time, "field 'tv_comment_time'");
    view = finder.findRequiredView(source, R.id.tv_tea_comment, "field 'tv_tea_comment'");
    target.tv_tea_comment = finder.castView(view, R.id.tv_tea_comment, "field 'tv_tea_comment'");
    view = finder.findRequiredView(source, R.id.ll_tea_comment, "field 'll_tea_comment'");
    target.ll_tea_comment = finder.castView(view, R.id.ll_tea_comment, "field 'll_tea_comment'");
    view = finder.findRequiredView(source, R.id.tv_class_score, "field 'tv_class_score'");
    target.tv_class_score = finder.castView(view, R.id.tv_class_score, "field 'tv_class_score'");
    view = finder.findRequiredView(source, R.id.cb_praise, "field 'cb_praise'");
    target.cb_praise = finder.castView(view, R.id.cb_praise, "field 'cb_praise'");
    view = finder.findRequiredView(source, R.id.cb_favorite, "field 'cb_favorite'");
    target.cb_favorite = finder.castView(view, R.id.cb_favorite, "field 'cb_favorite'");
    view = finder.findRequiredView(source, R.id.cb_comment, "field 'cb_comment'");
    target.cb_comment = finder.castView(view, R.id.cb_comment, "field 'cb_comment'");
    view = finder.findRequiredView(source, R.id.tv_praise_num, "field 'tv_praise_num'");
    target.tv_praise_num = finder.castView(view, R.id.tv_praise_num, "field 'tv_praise_num'");
    view = finder.findRequiredView(source, R.id.tv_favorite_num, "field 'tv_favorite_num'");
    target.tv_favorite_num = finder.castView(view, R.id.tv_favorite_num, "field 'tv_favorite_num'");
    // reply_body and space_view are declared as plain View in the activity, so the found view is
    // stored directly with no cast step.
    view = finder.findRequiredView(source, R.id.reply_body, "field 'reply_body'");
    target.reply_body = view;
    view = finder.findRequiredView(source, R.id.et_reply, "field 'et_reply'");
    target.et_reply = finder.castView(view, R.id.et_reply, "field 'et_reply'");
    view = finder.findRequiredView(source, R.id.space_view, "field 'space_view'");
    target.space_view = view;
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    // Five views (praise, comment, favorite, share and send) all call the same target.click. That
    // method tells them apart by view id, so each id here needs a matching case there. The
    // debouncing listener passes only the first of rapid repeated taps on to doClick.
    view = finder.findRequiredView(source, R.id.ll_praise, "method 'click'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          // p0 is the tapped view itself, which lets click switch on its id.
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_comment, "method 'click'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_favorite, "method 'click'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_share, "method 'click'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_send, "method 'click'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
  }

  /**
   * Only the view fields are cleared here. The click listeners set in bind stay attached to their
   * views and keep their reference to target.
   */
  @Override
  public void unbind(T target) {
    target.video_player = null;
    target.tv_title = null;
    target.iv_stu_logo = null;
    target.tv_stu_name = null;
    target.tv_publish_time = null;
    target.iv_tea_logo = null;
    target.tv_tea_name = null;
    target.tv_tea_score = null;
    target.tv_comment_time = null;
    target.tv_tea_comment = null;
    target.ll_tea_comment = null;
    target.tv_class_score = null;
    target.cb_praise = null;
    target.cb_favorite = null;
    target.cb_comment = null;
    target.tv_praise_num = null;
    target.tv_favorite_num = null;
    target.reply_body = null;
    target.et_reply = null;
    target.space_view = null;
    target.banner = null;
  }
}
