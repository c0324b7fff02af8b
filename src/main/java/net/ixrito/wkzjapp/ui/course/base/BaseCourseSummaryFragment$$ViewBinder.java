/*
 * Looks up the views with ids rv and pl in the given source, casts each to the target field's type
 * and stores it, while unbind sets both fields back to null.
 */
package net.ixrito.wkzjapp.ui.course.base;

import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class BaseCourseSummaryFragment$$ViewBinder<T extends BaseCourseSummaryFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The description string lets a missing required view be reported by field name.
        View view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
        target.rv = finder.castView(view, R.id.rv, "field 'rv'");
        View view1 = finder.findRequiredView(source, R.id.pl, "field 'pl'");
        target.pl = finder.castView(view1, R.id.pl, "field 'pl'");
    }

    @Override
    public void unbind(T target) {
        target.rv = null;
        target.pl = null;
    }
}
