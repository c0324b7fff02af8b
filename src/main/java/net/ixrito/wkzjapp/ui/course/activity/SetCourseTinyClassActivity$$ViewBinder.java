/*
 * Binds the activity's title bar and list fields to views in the given source, looking each up by
 * id and casting it to the field's type; unbind clears both fields.
 */
package net.ixrito.wkzjapp.ui.course.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;

public class SetCourseTinyClassActivity$$ViewBinder<T extends SetCourseTinyClassActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent, rather than leaving the field null.
        view = (View) finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
        target.ntb = (NormalTitleBar) finder.castView(view, R.id.ntb, "field 'ntb'");
        view = (View) finder.findRequiredView(source, R.id.rv, "field 'rv'");
        target.rv = (RecyclerView) finder.castView(view, R.id.rv, "field 'rv'");
    }

    @Override public void unbind(T target) {
        target.ntb = null;
        target.rv = null;
    }
}
