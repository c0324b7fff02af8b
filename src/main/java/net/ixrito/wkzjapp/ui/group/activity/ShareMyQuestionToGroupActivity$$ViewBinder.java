/*
 * Binds the four views the share-questions screen uses to its activity fields, casting each to its
 * declared type, and routes clicks on the ll_assign view to the activity's click method. unbind
 * clears those same four fields.
 */
package net.ixrito.wkzjapp.ui.group.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class ShareMyQuestionToGroupActivity$$ViewBinder<T extends ShareMyQuestionToGroupActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A required lookup fails when the id is missing from the layout, and the description
        // string names the field in that failure.
        view = (View) finder.findRequiredView(source, R.id.fl_frg, "field 'fl_frg'");
        target.fl_frg = (FrameLayout) finder.castView(view, R.id.fl_frg, "field 'fl_frg'");
        view = (View) finder.findRequiredView(source, R.id.tv_num_desc, "field 'tv_num_desc'");
        target.tv_num_desc = (TextView) finder.castView(view, R.id.tv_num_desc, "field 'tv_num_desc'");
        view = (View) finder.findRequiredView(source, R.id.tv_edit, "field 'tv_edit'");
        target.tv_edit = (TextView) finder.castView(view, R.id.tv_edit, "field 'tv_edit'");
        // ll_assign is both a bound field and a click target, so one lookup serves both, and its
        // description mentions both.
        view = (View) finder.findRequiredView(source, R.id.ll_assign, "field 'll_assign' and method 'click'");
        target.ll_assign = (TextView) finder.castView(view, R.id.ll_assign, "field 'll_assign'");
        // The debouncing listener collapses rapid repeated taps, so a double tap does not start
        // the share action twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields after unbinding keeps the activity from holding on to views of a
        // layout that is gone.
        target.fl_frg = null;
        target.tv_num_desc = null;
        target.tv_edit = null;
        target.ll_assign = null;
    }
}
