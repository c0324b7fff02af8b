/*
 * Wires AnswerDetailActivity to its layout in two steps. bind looks up twenty-two views by id and
 * stores each one, cast to its field's type, in the activity field of the same name. It then puts
 * a debounced click listener on six more views: tv_send, ll_see_ques, ll_comment, ll_praise,
 * ll_favorite and ll_share. Each of these calls the activity's single click method. unbind sets
 * the twenty-two fields back to null and leaves the listeners on their views.
 */
package net.ixrito.wkzjapp.newui.anstoques.activity;

import android.view.View;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;
import net.ixrito.wkzjapp.R;

/**
 * Binds the views of AnswerDetailActivity by id; findRequiredView fails if an id is missing from the layout.
 */
public class AnswerDetailActivity$$ViewBinder<T extends AnswerDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final because the six anonymous listeners below capture it and call back into it
   * after bind returns; source is what the finder searches for each id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text is used only in the error raised when the id is not found, so it names the
    // field that could not be filled.
    view = finder.findRequiredView(source, R.id.et_reply, "field 'et_reply'");
    // castView checks the view against the type of et_reply, so a layout that uses a different
    // widget class for this id fails here rather than later inside the activity.
    target.et_reply = finder.castView(view, R.id.et_reply, "field 'et_reply'");
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'iv_logo'");
    target.iv_logo = finder.castView(view, R.id.iv_logo, "field 'iv_logo'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_answer_content, "field 'tv_answer_content'");
    target.tv_answer_content = finder.castView(view, R.id.tv_answer_content, "field 'tv_answer_content'");
    view = finder.findRequiredView(source, R.id.vri, "field 'vri'");
    target.vri = finder.castView(view, R.id.vri, "field 'vri'");
    view = finder.findRequiredView(source, R.id.reply_body, "field 'reply_body'");
    target.reply_body = finder.castView(view, R.id.reply_body, "field 'reply_body'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'");
    target.tv_type = finder.castView(view, R.id.tv_type, "field 'tv_type'");
    view = finder.findRequiredView(source, R.id.tv_integral, "field 'tv_integral'");
    target.tv_integral = finder.castView(view, R.id.tv_integral, "field 'tv_integral'");
    // The check boxes cb_favorite, cb_praise and cb_comment are bound only as fields; taps are
    // taken on the separate ll_favorite, ll_praise and ll_comment views further down.
    view = finder.findRequiredView(source, R.id.cb_favorite, "field 'cb_favorite'");
    target.cb_favorite = finder.castView(view, R.id.cb_favorite, "field 'cb_favorite'");
    view = finder.findRequiredView(source, R.id.tv_favorite_num, "field 'tv_favorite_num'");
    target.tv_favorite_num = finder.castView(view, R.id.tv_favorite_num, "field 'tv_favorite_num'");
    view = finder.findRequiredView(source, R.id.tv_answer_num, "field 'tv_answer_num'");
    target.tv_answer_num = finder.castView(view, R.id.tv_answer_num, "field 'tv_answer_num'");
    view = finder.findRequiredView(source, R.id.cb_praise, "field 'cb_praise'");
    target.cb_praise = finder.castView(view, R.id.cb_praise, "field 'cb_praise'");
    view = finder.findRequiredView(source, R.id.tv_praise_num, "field 'tv_praise_num'");
    target.tv_praise_num = finder.castView(view, R.id.tv_praise_num, "field 'tv_praise_num'");
    view = finder.findRequiredView(source, R.id.cb_comment, "field 'cb_comment'");
    target.cb_comment = finder.castView(view, R.id.cb_comment, "field 'cb_comment'");
    view = finder.findRequiredView(source, R.id.tv_subject, "field 'tv_subject'");
    target.tv_subject = finder.castView(view, R.id.tv_subject, "field 'tv_subject'");
    view = finder.findRequiredView(source, R.id.iv_desc, "field 'iv_desc'");
    target.iv_desc = finder.castView(view, R.id.iv_desc, "field 'iv_desc'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
    view = finder.findRequiredView(source, R.id.tb, "field 'tb'");
    target.tb = finder.castView(view, R.id.tb, "field 'tb'");
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.vp, "field 'vp'");
    view = finder.findRequiredView(source, R.id.appbar, "field 'appbar'");
    target.appbar = finder.castView(view, R.id.appbar, "field 'appbar'");
    view = finder.findRequiredView(source, R.id.tv_see_ques, "field 'tv_see_ques'");
    target.tv_see_ques = finder.castView(view, R.id.tv_see_ques, "field 'tv_see_ques'");
    // tv_send gets no field, only a listener; its description says method 'click', so a missing id
    // is reported against the click binding.
    view = finder.findRequiredView(source, R.id.tv_send, "method 'click'");
    // DebouncingOnClickListener drops a tap that comes right after one it has just passed on, so a
    // quick double tap on send calls click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // All six listeners call the same click with the tapped view, so click has to tell them
        // apart, for example by the view's id.
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_see_ques, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_comment, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_praise, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_favorite, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    // ll_share is the last click binding; a seventh clickable view needs its own lookup and
    // listener here and a matching case in click.
    view = finder.findRequiredView(source, R.id.ll_share, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Clears the fields in the order bind filled them, so the activity stops holding its views; the
   * six click-only views never had a field to clear.
   */
  @Override public void unbind(T target) {
    target.et_reply = null;
    target.iv_logo = null;
    target.tv_name = null;
    target.tv_time = null;
    target.tv_answer_content = null;
    target.vri = null;
    target.reply_body = null;
    target.tv_type = null;
    target.tv_integral = null;
    target.cb_favorite = null;
    target.tv_favorite_num = null;
    target.tv_answer_num = null;
    target.cb_praise = null;
    target.tv_praise_num = null;
    target.cb_comment = null;
    target.tv_subject = null;
    target.iv_desc = null;
    target.tv_content = null;
    target.tb = null;
    target.vp = null;
    target.appbar = null;
    target.tv_see_ques = null;
  }
}
