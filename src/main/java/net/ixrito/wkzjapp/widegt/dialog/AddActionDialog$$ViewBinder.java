/*
 * Binds AddActionDialog's annotated fields to views found in the given source, and routes taps on
 * six views to the dialog's click method. The dialog runs it through ButterKnife.bind(this) after
 * setContentView, because a required id that is not found makes findRequiredView throw. unbind
 * clears the fields but leaves the click listeners attached.
 */
package net.ixrito.wkzjapp.widegt.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class AddActionDialog$$ViewBinder<T extends AddActionDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Reused as a scratch reference for each lookup in turn.
        View view;
        // The description string names the field or method in the error raised when the id is not
        // in the layout.
        view = (View) finder.findRequiredView(source, R.id.iv_background, "field 'iv_background'");
        target.iv_background = (ImageView) finder.castView(view, R.id.iv_background, "field 'iv_background'");
        view = (View) finder.findRequiredView(source, R.id.ll_assign_homework, "field 'll_assign_homework' and method 'click'");
        target.ll_assign_homework = view;
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double
        // tap calls click once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_interact_question, "field 'll_interact_question' and method 'click'");
        target.ll_interact_question = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_publish_tiny_lesson, "field 'll_publish_tiny_lesson' and method 'click'");
        target.ll_publish_tiny_lesson = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_assign_ai_homework, "field 'll_assign_ai_homework' and method 'click'");
        target.ll_assign_ai_homework = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_publish_tiny_live, "field 'll_publish_tiny_live' and method 'click'");
        target.ll_publish_tiny_live = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_exit, "field 'iv_exit'");
        target.iv_exit = (ImageView) finder.castView(view, R.id.iv_exit, "field 'iv_exit'");
        view = (View) finder.findRequiredView(source, R.id.rl_cover, "field 'rl_cover'");
        target.rl_cover = (RelativeLayout) finder.castView(view, R.id.rl_cover, "field 'rl_cover'");
        // i_know has a click handler but no field, so unbind has nothing to clear for it.
        view = (View) finder.findRequiredView(source, R.id.i_know, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.iv_background = null;
        target.ll_assign_homework = null;
        target.ll_interact_question = null;
        target.ll_publish_tiny_lesson = null;
        target.ll_assign_ai_homework = null;
        target.ll_publish_tiny_live = null;
        target.iv_exit = null;
        target.rl_cover = null;
    }
}
