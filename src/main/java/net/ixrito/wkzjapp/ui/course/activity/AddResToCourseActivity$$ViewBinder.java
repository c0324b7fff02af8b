/*
 * Attaches an AddResToCourseActivity to its layout: finds the frame holding the fragments, the
 * count label, the edit label and the confirm button by id, casts each, and routes confirm-button
 * clicks to the activity's click method. unbind nulls the four fields but leaves the click
 * listener on the button.
 */
package net.ixrito.wkzjapp.ui.course.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class AddResToCourseActivity$$ViewBinder<T extends AddResToCourseActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.fl_frg, "field 'fl_frg'");
        target.fl_frg = finder.<FrameLayout>castView(view, R.id.fl_frg, "field 'fl_frg'");
        view = finder.findRequiredView(source, R.id.tv_num_desc, "field 'tv_num_desc'");
        target.tv_num_desc = finder.<TextView>castView(view, R.id.tv_num_desc, "field 'tv_num_desc'");
        view = finder.findRequiredView(source, R.id.tv_edit, "field 'tv_edit'");
        target.tv_edit = finder.<TextView>castView(view, R.id.tv_edit, "field 'tv_edit'");
        view = finder.findRequiredView(source, R.id.ll_assign, "field 'll_assign' and method 'click'");
        target.ll_assign = finder.<TextView>castView(view, R.id.ll_assign, "field 'll_assign'");
        // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so
        // taps arriving before that reach click only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.fl_frg = null;
        target.tv_num_desc = null;
        target.tv_edit = null;
        target.ll_assign = null;

    }
}
