/*
 * Connects NewAssignHomeWorkActivity's view fields to the inflated layout and wires its click
 * handlers. bind looks up each id in the source through the ButterKnife Finder, casts the view to
 * the field's type and stores it on the target. Six of those views also forward clicks to the
 * target's single onViewClicked(View), which tells them apart by view id. unbind clears every
 * field that bind sets, so a bound field added to or removed from one method must be matched in
 * the other.
 */
package net.ixrito.wkzjapp.newui.newwork.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class NewAssignHomeWorkActivity$$ViewBinder<T extends net.ixrito.wkzjapp.newui.newwork.activity.NewAssignHomeWorkActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup here is required, so a layout missing any of these ids makes binding fail with an
   * exception whose message carries the quoted description string.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The third argument is only text for an error message; the id alone decides which view is
    // found.
    view = finder.findRequiredView(source, R.id.tb, "field 'tb'");
    // castView converts to the declared type of tb, so a layout element of a different class makes
    // binding fail here rather than at first use.
    target.tb = finder.castView(view, R.id.tb, "field 'tb'");
    view = finder.findRequiredView(source, R.id.ahw_add_image, "field 'ahwAddImage' and method 'onViewClicked'");
    target.ahwAddImage = finder.castView(view, R.id.ahw_add_image, "field 'ahwAddImage'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a fast double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six clickable views share this one handler on the target, and it switches on p0's
        // id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ahw_add_audio, "field 'ahwAddAudio' and method 'onViewClicked'");
    target.ahwAddAudio = finder.castView(view, R.id.ahw_add_audio, "field 'ahwAddAudio'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ahw_add_resource, "field 'ahwAddResource' and method 'onViewClicked'");
    target.ahwAddResource = finder.castView(view, R.id.ahw_add_resource, "field 'ahwAddResource'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ahw_add_weike, "field 'ahwAddWeike' and method 'onViewClicked'");
    target.ahwAddWeike = finder.castView(view, R.id.ahw_add_weike, "field 'ahwAddWeike'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ahw_add_question, "field 'ahwAddQuestion' and method 'onViewClicked'");
    target.ahwAddQuestion = finder.castView(view, R.id.ahw_add_question, "field 'ahwAddQuestion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // llCreateType and all the views after it, except tvWorkDate, are bound for field access only
    // and get no listener.
    view = finder.findRequiredView(source, R.id.ll_create_type, "field 'llCreateType'");
    target.llCreateType = finder.castView(view, R.id.ll_create_type, "field 'llCreateType'");
    view = finder.findRequiredView(source, R.id.tv_work_date, "field 'tvWorkDate' and method 'onViewClicked'");
    target.tvWorkDate = finder.castView(view, R.id.tv_work_date, "field 'tvWorkDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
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
    view = finder.findRequiredView(source, R.id.homework_question, "field 'homeworkQuestion'");
    target.homeworkQuestion = finder.castView(view, R.id.homework_question, "field 'homeworkQuestion'");
    view = finder.findRequiredView(source, R.id.ll_question_root, "field 'llQuestionRoot'");
    target.llQuestionRoot = finder.castView(view, R.id.ll_question_root, "field 'llQuestionRoot'");
    // viewLine is declared as a plain View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.viewLine = view;
  }

  /**
   * Sets each field that bind assigned back to null so the target stops referencing the views; it
   * must list exactly the fields bind sets.
   */
  @Override
  public void unbind(T target) {
    target.tb = null;
    target.ahwAddImage = null;
    target.ahwAddAudio = null;
    target.ahwAddResource = null;
    target.ahwAddWeike = null;
    target.ahwAddQuestion = null;
    target.llCreateType = null;
    target.tvWorkDate = null;
    target.etContent = null;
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
    target.homeworkQuestion = null;
    target.llQuestionRoot = null;
    target.viewLine = null;
  }
}
