/*
 * Connects ReJoinClassActivity's title bar, search box and result list fields to the views with
 * matching ids. bind needs all three views to be present in the layout, and unbind only drops the
 * three references so the views are no longer held.
 */
package net.ixrito.wkzjapp.newui.classes.activity;

import android.view.View;

import net.ixrito.wkzjapp.R;

public class ReJoinClassActivity$$ViewBinder<T extends net.ixrito.wkzjapp.newui.classes.activity.ReJoinClassActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
        target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
        view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
        target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
        view = finder.findRequiredView(source, R.id.ir, "field 'ir'");
        target.ir = finder.castView(view, R.id.ir, "field 'ir'");
    }

    @Override
    public void unbind(T target) {
        target.ntb = null;
        target.et_search = null;
        target.ir = null;
    }
}
