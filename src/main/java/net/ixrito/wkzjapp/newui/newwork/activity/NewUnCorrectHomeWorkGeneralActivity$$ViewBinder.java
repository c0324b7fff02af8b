/*
 * Connects a NewUnCorrectHomeWorkGeneralActivity to its layout by finding each view by id and
 * storing it in the matching activity field, then routes clicks on tv_re_do and tv_correct to the
 * activity's onViewClicked. Every lookup uses findRequiredView, so binding fails as soon as any
 * listed id is absent from the layout. unbind nulls the same fields so the activity no longer
 * references the views after unbinding, but it leaves the two click listeners on their views.
 */
package net.ixrito.wkzjapp.newui.newwork.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class NewUnCorrectHomeWorkGeneralActivity$$ViewBinder<T extends NewUnCorrectHomeWorkGeneralActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The homework part comes first: the description text, the image list, then audio, resource,
    // weike and question sections, each bound as a title, its content view and the root that holds
    // them.
    view = finder.findRequiredView(source, R.id.tb, "field 'tb'");
    target.tb = finder.castView(view, R.id.tb, "field 'tb'");
    view = finder.findRequiredView(source, R.id.tv_work_depict, "field 'tvWorkDepict'");
    target.tvWorkDepict = finder.castView(view, R.id.tv_work_depict, "field 'tvWorkDepict'");
    view = finder.findRequiredView(source, R.id.xr_image, "field 'xrImage'");
    target.xrImage = finder.castView(view, R.id.xr_image, "field 'xrImage'");
    view = finder.findRequiredView(source, R.id.tv_audio_title, "field 'tvAudioTitle'");
    target.tvAudioTitle = finder.castView(view, R.id.tv_audio_title, "field 'tvAudioTitle'");
    view = finder.findRequiredView(source, R.id.homework_audio, "field 'homeworkAudio'");
    target.homeworkAudio = finder.castView(view, R.id.homework_audio, "field 'homeworkAudio'");
    view = finder.findRequiredView(source, R.id.ll_audio_root, "field 'llAudioRoot'");
    target.llAudioRoot = finder.castView(view, R.id.ll_audio_root, "field 'llAudioRoot'");
    view = finder.findRequiredView(source, R.id.tv_res_title, "field 'tvResTitle'");
    target.tvResTitle = finder.castView(view, R.id.tv_res_title, "field 'tvResTitle'");
    view = finder.findRequiredView(source, R.id.homework_res, "field 'homeworkRes'");
    target.homeworkRes = finder.castView(view, R.id.homework_res, "field 'homeworkRes'");
    view = finder.findRequiredView(source, R.id.ll_res_root, "field 'llResRoot'");
    target.llResRoot = finder.castView(view, R.id.ll_res_root, "field 'llResRoot'");
    view = finder.findRequiredView(source, R.id.tv_wk_title, "field 'tvWkTitle'");
    target.tvWkTitle = finder.castView(view, R.id.tv_wk_title, "field 'tvWkTitle'");
    view = finder.findRequiredView(source, R.id.homework_weike, "field 'homeworkWeike'");
    target.homeworkWeike = finder.castView(view, R.id.homework_weike, "field 'homeworkWeike'");
    view = finder.findRequiredView(source, R.id.ll_wk_root, "field 'llWkRoot'");
    target.llWkRoot = finder.castView(view, R.id.ll_wk_root, "field 'llWkRoot'");
    view = finder.findRequiredView(source, R.id.tv_question_title, "field 'tvQuestionTitle'");
    target.tvQuestionTitle = finder.castView(view, R.id.tv_question_title, "field 'tvQuestionTitle'");
    view = finder.findRequiredView(source, R.id.xr_question, "field 'xr_question'");
    target.xr_question = finder.castView(view, R.id.xr_question, "field 'xr_question'");
    view = finder.findRequiredView(source, R.id.ll_question_root, "field 'llQuestionRoot'");
    target.llQuestionRoot = finder.castView(view, R.id.ll_question_root, "field 'llQuestionRoot'");
    // The detail item and the scroll container come next, followed by the assessment and
    // correction areas.
    view = finder.findRequiredView(source, R.id.home_work_detail_item, "field 'home_work_detail_item'");
    target.home_work_detail_item = finder.castView(view, R.id.home_work_detail_item, "field 'home_work_detail_item'");
    view = finder.findRequiredView(source, R.id.nd_scroll, "field 'nd_scroll'");
    target.nd_scroll = finder.castView(view, R.id.nd_scroll, "field 'nd_scroll'");
    view = finder.findRequiredView(source, R.id.ll_work_assess, "field 'll_work_assess'");
    target.ll_work_assess = finder.castView(view, R.id.ll_work_assess, "field 'll_work_assess'");
    view = finder.findRequiredView(source, R.id.ll_do_correct, "field 'll_do_correct'");
    target.ll_do_correct = finder.castView(view, R.id.ll_do_correct, "field 'll_do_correct'");
    // The student's submission comes next: photo and voice labels, the submitted image list and
    // the submitted audio view.
    view = finder.findRequiredView(source, R.id.ll_photo_voice, "field 'll_photo_voice'");
    target.ll_photo_voice = finder.castView(view, R.id.ll_photo_voice, "field 'll_photo_voice'");
    view = finder.findRequiredView(source, R.id.tv_work_photo, "field 'tv_work_photo'");
    target.tv_work_photo = finder.castView(view, R.id.tv_work_photo, "field 'tv_work_photo'");
    view = finder.findRequiredView(source, R.id.xr_stu_commit_img, "field 'xr_stu_commit_img'");
    target.xr_stu_commit_img = finder.castView(view, R.id.xr_stu_commit_img, "field 'xr_stu_commit_img'");
    view = finder.findRequiredView(source, R.id.tv_work_voice, "field 'tv_work_voice'");
    target.tv_work_voice = finder.castView(view, R.id.tv_work_voice, "field 'tv_work_voice'");
    view = finder.findRequiredView(source, R.id.homework_stu_commit_audio, "field 'homework_stu_commit_audio'");
    target.homework_stu_commit_audio = finder.castView(view, R.id.homework_stu_commit_audio, "field 'homework_stu_commit_audio'");
    // The rating bar and the text field, followed by the bottom area, the teacher name and the
    // date.
    view = finder.findRequiredView(source, R.id.scaleRatingBar, "field 'scaleRatingBar'");
    target.scaleRatingBar = finder.castView(view, R.id.scaleRatingBar, "field 'scaleRatingBar'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
    target.et_content = finder.castView(view, R.id.et_content, "field 'et_content'");
    view = finder.findRequiredView(source, R.id.ll_work_tax, "field 'll_work_tax'");
    target.ll_work_tax = finder.castView(view, R.id.ll_work_tax, "field 'll_work_tax'");
    view = finder.findRequiredView(source, R.id.ll_layout_botton, "field 'll_layout_botton'");
    target.ll_layout_botton = finder.castView(view, R.id.ll_layout_botton, "field 'll_layout_botton'");
    // view_line is stored without castView because the field is a plain View, so the found view is
    // assigned as is.
    view = finder.findRequiredView(source, R.id.view_line, "field 'view_line'");
    target.view_line = view;
    view = finder.findRequiredView(source, R.id.tv_ter_name, "field 'tv_ter_name'");
    target.tv_ter_name = finder.castView(view, R.id.tv_ter_name, "field 'tv_ter_name'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tv_date'");
    target.tv_date = finder.castView(view, R.id.tv_date, "field 'tv_date'");
    // Both buttons share one handler; DebouncingOnClickListener lets a burst of taps produce a
    // single call.
    view = finder.findRequiredView(source, R.id.tv_re_do, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // The clicked view is passed through, so onViewClicked has to tell tv_re_do and tv_correct
        // apart itself, for example by their ids.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_correct, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears every field that bind assigned, in the same order.
   */
  @Override
  public void unbind(T target) {
    target.tb = null;
    target.tvWorkDepict = null;
    target.xrImage = null;
    target.tvAudioTitle = null;
    target.homeworkAudio = null;
    target.llAudioRoot = null;
    target.tvResTitle = null;
    target.homeworkRes = null;
    target.llResRoot = null;
    target.tvWkTitle = null;
    target.homeworkWeike = null;
    target.llWkRoot = null;
    target.tvQuestionTitle = null;
    target.xr_question = null;
    target.llQuestionRoot = null;
    target.home_work_detail_item = null;
    target.nd_scroll = null;
    target.ll_work_assess = null;
    target.ll_do_correct = null;
    target.ll_photo_voice = null;
    target.tv_work_photo = null;
    target.xr_stu_commit_img = null;
    target.tv_work_voice = null;
    target.homework_stu_commit_audio = null;
    target.scaleRatingBar = null;
    target.et_content = null;
    target.ll_work_tax = null;
    target.ll_layout_botton = null;
    target.view_line = null;
    target.tv_ter_name = null;
    target.tv_date = null;
  }
}
