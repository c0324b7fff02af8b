/*
 * Binds the activity's view fields by looking each one up by resource id in the source and casting
 * it to the field's declared type. unbind clears the same fields afterwards. The two methods must
 * stay in step: every field assigned in bind is nulled in unbind, so a view added to the activity
 * needs a line in each. The lookups share one scratch variable and run in a fixed order. The first
 * id that cannot be found stops the binding with its quoted field description.
 */
package net.ixrito.wkzjapp.newui.newwork.activity;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.XRecyclerView;
import com.willy.ratingbar.ScaleRatingBar;
import com.zhy.view.flowlayout.TagFlowLayout;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;

/**
 * The type parameter limits T to the activity or a subclass. That lets bind and unbind write the
 * activity's package-private fields directly, without reflection.
 */
public class NewYetCorrectHomeWorkActivity$$ViewBinder<T extends net.ixrito.wkzjapp.newui.newwork.activity.NewYetCorrectHomeWorkActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Holds each looked-up view only until the following line has cast and stored it, so one
        // variable serves all the fields.
        View view;
        // The lookup is required, so a layout without this id fails here rather than leaving the
        // field null. The quoted text names the field in that failure message.
        view = finder.findRequiredView(source, R.id.tb, "field 'tb'");
        // castView converts the found view to the field's declared type, here the title bar, using
        // the same id and description for any error report.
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
        view = finder.findRequiredView(source, R.id.home_work_detail_item, "field 'home_work_detail_item'");
        target.home_work_detail_item = finder.castView(view, R.id.home_work_detail_item, "field 'home_work_detail_item'");
        view = finder.findRequiredView(source, R.id.nd_scroll, "field 'nd_scroll'");
        target.nd_scroll = finder.castView(view, R.id.nd_scroll, "field 'nd_scroll'");
        view = finder.findRequiredView(source, R.id.ll_work_assess, "field 'll_work_assess'");
        target.ll_work_assess = finder.castView(view, R.id.ll_work_assess, "field 'll_work_assess'");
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
        view = finder.findRequiredView(source, R.id.scaleRatingBar, "field 'scaleRatingBar'");
        target.scaleRatingBar = finder.castView(view, R.id.scaleRatingBar, "field 'scaleRatingBar'");
        view = finder.findRequiredView(source, R.id.ll_praise_item, "field 'll_praise_item'");
        target.ll_praise_item = finder.castView(view, R.id.ll_praise_item, "field 'll_praise_item'");
        view = finder.findRequiredView(source, R.id.tv_audittext, "field 'tv_audittext'");
        target.tv_audittext = finder.castView(view, R.id.tv_audittext, "field 'tv_audittext'");
        // The separator field is declared as a plain View, so the found view is stored as is, with
        // no cast.
        view = finder.findRequiredView(source, R.id.view_ass_line, "field 'view_ass_line'");
        target.view_ass_line = view;
        view = finder.findRequiredView(source, R.id.iv_img_correct, "field 'iv_img_correct'");
        target.iv_img_correct = finder.castView(view, R.id.iv_img_correct, "field 'iv_img_correct'");
        view = finder.findRequiredView(source, R.id.tv_ter_name, "field 'tv_ter_name'");
        target.tv_ter_name = finder.castView(view, R.id.tv_ter_name, "field 'tv_ter_name'");
        view = finder.findRequiredView(source, R.id.tv_date, "field 'tv_date'");
        target.tv_date = finder.castView(view, R.id.tv_date, "field 'tv_date'");
        view = finder.findRequiredView(source, R.id.iv_pi, "field 'iv_pi'");
        target.iv_pi = finder.castView(view, R.id.iv_pi, "field 'iv_pi'");
    }

    @Override
    public void unbind(T target) {
        // Each field written in bind is set back to null here, in the same order. A field added
        // there without a matching line here would keep its view.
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
        target.ll_photo_voice = null;
        target.tv_work_photo = null;
        target.xr_stu_commit_img = null;
        target.tv_work_voice = null;
        target.homework_stu_commit_audio = null;
        target.scaleRatingBar = null;
        target.ll_praise_item = null;
        target.tv_audittext = null;
        target.view_ass_line = null;
        target.iv_img_correct = null;
        target.tv_ter_name = null;
        target.tv_date = null;
        target.iv_pi = null;
    }
}
