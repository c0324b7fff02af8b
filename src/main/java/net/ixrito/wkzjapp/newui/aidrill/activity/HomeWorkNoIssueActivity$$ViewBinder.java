/*
 * Binds the title bar and the list view of HomeWorkNoIssueActivity to its tb and xr fields,
 * failing if either id is missing; unbind clears both fields.
 */
package net.ixrito.wkzjapp.newui.aidrill.activity;

import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class HomeWorkNoIssueActivity$$ViewBinder<T extends net.ixrito.wkzjapp.newui.aidrill.activity.HomeWorkNoIssueActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tb, "field 'tb'");
        target.tb = finder.castView(view, R.id.tb, "field 'tb'");
        view = finder.findRequiredView(source, R.id.xr, "field 'xr'");
        target.xr = finder.castView(view, R.id.xr, "field 'xr'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the activity's hold on its views.
        target.tb = null;
        target.xr = null;
    }
}
