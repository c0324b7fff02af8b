/*
 * Wires ModifyGradeActivity's grade list and title bar fields to their layout views by id through
 * ButterKnife, and sets both fields back to null on unbind.
 */
package net.ixrito.wkzjapp.ui.course.activity;

import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class ModifyGradeActivity$$ViewBinder<T extends ModifyGradeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted field name appears in ButterKnife's error when this required view is missing
        // from the layout.
        view = finder.findRequiredView(source, R.id.ir, "field 'ir'");
        target.ir = finder.castView(view, R.id.ir, "field 'ir'");
        view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
        target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    }

    @Override
    public void unbind(T target) {
        target.ir = null;
        target.ntb = null;
    }
}
