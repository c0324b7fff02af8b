/*
 * Connects WriteAnswerActivity's layout to its fields and its single click handler. bind looks up
 * each view by resource id in the given source and casts it into the matching field. For the five
 * action views and the submit button, bind also installs a debouncing listener that forwards the
 * click to target.click. unbind clears the same fields so the activity stops holding the views.
 * bind must run first, on a source whose layout contains every id, or the required lookups fail.
 */
package net.ixrito.wkzjapp.newui.anstoques.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class WriteAnswerActivity$$ViewBinder<T extends WriteAnswerActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is absent, so every id
        // bound here must exist in the layout passed as source.
        view = finder.findRequiredView(source, R.id.et_write_answer, "field 'et_write_answer'");
        target.et_write_answer = finder.castView(view, R.id.et_write_answer, "field 'et_write_answer'");
        view = finder.findRequiredView(source, R.id.cb_no_name, "field 'cb_no_name'");
        target.cb_no_name = finder.castView(view, R.id.cb_no_name, "field 'cb_no_name'");
        view = finder.findRequiredView(source, R.id.rv_file, "field 'rv_file'");
        target.rv_file = finder.castView(view, R.id.rv_file, "field 'rv_file'");
        view = finder.findRequiredView(source, R.id.ll_answer_pic, "field 'll_answer_pic' and method 'click'");
        target.ll_answer_pic = finder.castView(view, R.id.ll_answer_pic, "field 'll_answer_pic'");
        // A debouncing listener drops a click that follows another too quickly, so a double tap
        // does not run click twice. Every bound control routes to the same click method, which
        // dispatches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_select_audio, "field 'll_select_audio' and method 'click'");
        target.ll_select_audio = finder.castView(view, R.id.ll_select_audio, "field 'll_select_audio'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_select_video, "field 'll_select_video' and method 'click'");
        target.ll_select_video = finder.castView(view, R.id.ll_select_video, "field 'll_select_video'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_select_wk, "field 'll_select_wk' and method 'click'");
        target.ll_select_wk = finder.castView(view, R.id.ll_select_wk, "field 'll_select_wk'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'click'");
        target.iv_close = finder.castView(view, R.id.iv_close, "field 'iv_close'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // The submit button is bound only for its click and has no field, so unbind has nothing to
        // clear for it.
        view = finder.findRequiredView(source, R.id.tv_submit, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.et_write_answer = null;
        target.cb_no_name = null;
        target.rv_file = null;
        target.ll_answer_pic = null;
        target.ll_select_audio = null;
        target.ll_select_video = null;
        target.ll_select_wk = null;
        target.iv_close = null;
    }
}
