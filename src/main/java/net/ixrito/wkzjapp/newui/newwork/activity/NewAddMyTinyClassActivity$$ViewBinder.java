/*
 * Binds the activity's views with ButterKnife. bind finds the required views with ids fl_frg and
 * tb in the source and casts them into the target's flFrg and tb fields. unbind sets both fields
 * back to null, so the target stops holding the views.
 */
package net.ixrito.wkzjapp.newui.newwork.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;

public class NewAddMyTinyClassActivity$$ViewBinder<T extends NewAddMyTinyClassActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.fl_frg, "field 'flFrg'");
        target.flFrg = finder.castView(view, R.id.fl_frg, "field 'flFrg'");
        view = finder.findRequiredView(source, R.id.tb, "field 'tb'");
        target.tb = finder.castView(view, R.id.tb, "field 'tb'");
    }

    @Override
    public void unbind(T target) {
        target.flFrg = null;
        target.tb = null;
    }
}
