/*
 * Binds the 22 view fields of NewHomeWorkDetailActivity to views looked up by ID, and clears them
 * again. bind finds each ID in the source, casts the view to the field's declared type and assigns
 * it straight to the package-private field. unbind sets the same 22 fields back to null. Both
 * methods must stay in step with the @Bind declarations in the activity: a field added there needs
 * a matching lookup here and a matching null assignment in unbind.
 */
package net.ixrito.wkzjapp.newui.newwork.activity;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.XRecyclerView;
import com.zhy.view.flowlayout.TagFlowLayout;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;

/**
 * The type bound on T lets this binder serve NewHomeWorkDetailActivity or any subclass of it. The
 * fields it writes are package-private, which is why the binder sits in the same package as the
 * activity.
 */
public class NewHomeWorkDetailActivity$$ViewBinder<T extends NewHomeWorkDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every view here is required. findRequiredView fails when the ID is absent from source, and
     * castView fails when the found view is not of the field's type. The quoted "field ..." text
     * only names the field in that failure. Lookups run in declaration order, so the first missing
     * or mistyped view stops binding and leaves every later field unset.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // view is one scratch variable reused for all 22 lookups. It holds the uncast result only
        // until the castView call on the next line assigns it to the target field.
        view = (View) finder.findRequiredView(source, R.id.tb, "field 'tb'");
        target.tb = (TitleBar) finder.castView(view, R.id.tb, "field 'tb'");
        view = (View) finder.findRequiredView(source, R.id.tv_work_depict, "field 'tvWorkDepict'");
        target.tvWorkDepict = (AppCompatTextView) finder.castView(view, R.id.tv_work_depict, "field 'tvWorkDepict'");
        view = (View) finder.findRequiredView(source, R.id.xr_image, "field 'xrImage'");
        target.xrImage = (XRecyclerView) finder.castView(view, R.id.xr_image, "field 'xrImage'");
        view = (View) finder.findRequiredView(source, R.id.tv_audio_title, "field 'tvAudioTitle'");
        target.tvAudioTitle = (AppCompatTextView) finder.castView(view, R.id.tv_audio_title, "field 'tvAudioTitle'");
        view = (View) finder.findRequiredView(source, R.id.homework_audio, "field 'homeworkAudio'");
        target.homeworkAudio = (TagFlowLayout) finder.castView(view, R.id.homework_audio, "field 'homeworkAudio'");
        view = (View) finder.findRequiredView(source, R.id.ll_audio_root, "field 'llAudioRoot'");
        target.llAudioRoot = (LinearLayout) finder.castView(view, R.id.ll_audio_root, "field 'llAudioRoot'");
        view = (View) finder.findRequiredView(source, R.id.tv_res_title, "field 'tvResTitle'");
        target.tvResTitle = (AppCompatTextView) finder.castView(view, R.id.tv_res_title, "field 'tvResTitle'");
        view = (View) finder.findRequiredView(source, R.id.homework_res, "field 'homeworkRes'");
        target.homeworkRes = (TagFlowLayout) finder.castView(view, R.id.homework_res, "field 'homeworkRes'");
        view = (View) finder.findRequiredView(source, R.id.ll_res_root, "field 'llResRoot'");
        target.llResRoot = (LinearLayout) finder.castView(view, R.id.ll_res_root, "field 'llResRoot'");
        view = (View) finder.findRequiredView(source, R.id.tv_wk_title, "field 'tvWkTitle'");
        target.tvWkTitle = (AppCompatTextView) finder.castView(view, R.id.tv_wk_title, "field 'tvWkTitle'");
        view = (View) finder.findRequiredView(source, R.id.homework_weike, "field 'homeworkWeike'");
        target.homeworkWeike = (TagFlowLayout) finder.castView(view, R.id.homework_weike, "field 'homeworkWeike'");
        view = (View) finder.findRequiredView(source, R.id.ll_wk_root, "field 'llWkRoot'");
        target.llWkRoot = (LinearLayout) finder.castView(view, R.id.ll_wk_root, "field 'llWkRoot'");
        view = (View) finder.findRequiredView(source, R.id.tv_question_title, "field 'tvQuestionTitle'");
        target.tvQuestionTitle = (AppCompatTextView) finder.castView(view, R.id.tv_question_title, "field 'tvQuestionTitle'");
        view = (View) finder.findRequiredView(source, R.id.xr_question, "field 'xr_question'");
        target.xr_question = (XRecyclerView) finder.castView(view, R.id.xr_question, "field 'xr_question'");
        view = (View) finder.findRequiredView(source, R.id.ll_question_root, "field 'llQuestionRoot'");
        target.llQuestionRoot = (LinearLayout) finder.castView(view, R.id.ll_question_root, "field 'llQuestionRoot'");
        // From here on the field names use underscores. The quoted descriptions repeat each name
        // exactly, so a failure message points at the real field.
        view = (View) finder.findRequiredView(source, R.id.home_work_detail_item, "field 'home_work_detail_item'");
        target.home_work_detail_item = (RelativeLayout) finder.castView(view, R.id.home_work_detail_item, "field 'home_work_detail_item'");
        view = (View) finder.findRequiredView(source, R.id.nd_scroll, "field 'nd_scroll'");
        target.nd_scroll = (NestedScrollView) finder.castView(view, R.id.nd_scroll, "field 'nd_scroll'");
        view = (View) finder.findRequiredView(source, R.id.ll_work_assess, "field 'll_work_assess'");
        target.ll_work_assess = (LinearLayout) finder.castView(view, R.id.ll_work_assess, "field 'll_work_assess'");
        view = (View) finder.findRequiredView(source, R.id.ll_do_correct, "field 'll_do_correct'");
        target.ll_do_correct = (LinearLayout) finder.castView(view, R.id.ll_do_correct, "field 'll_do_correct'");
        view = (View) finder.findRequiredView(source, R.id.ll_layout_botton, "field 'll_layout_botton'");
        target.ll_layout_botton = (LinearLayout) finder.castView(view, R.id.ll_layout_botton, "field 'll_layout_botton'");
        view = (View) finder.findRequiredView(source, R.id.tv_ter_name, "field 'tv_ter_name'");
        target.tv_ter_name = (AppCompatTextView) finder.castView(view, R.id.tv_ter_name, "field 'tv_ter_name'");
        view = (View) finder.findRequiredView(source, R.id.tv_date, "field 'tv_date'");
        target.tv_date = (AppCompatTextView) finder.castView(view, R.id.tv_date, "field 'tv_date'");
    }

    /**
     * Nulls each of the 22 fields that bind assigned, in the same order, so the target stops
     * referencing the view hierarchy after unbinding.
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
        target.ll_layout_botton = null;
        target.tv_ter_name = null;
        target.tv_date = null;
    }
}
