/*
 * Binds the fragment's two views: bind finds the required views with ids xr and pl in source and
 * stores them, cast, in the target's xr and pl fields, and unbind sets both fields back to null.
 */
package net.ixrito.wkzjapp.newui.classes.frgment;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.XRecyclerView;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import net.ixrito.wkzjapp.R;

public class ClassLiveRecordFragment$$ViewBinder<T extends ClassLiveRecordFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.xr, "field 'xr'");
        target.xr = finder.castView(view, R.id.xr, "field 'xr'");
        view = finder.findRequiredView(source, R.id.pl, "field 'pl'");
        target.pl = finder.castView(view, R.id.pl, "field 'pl'");
    }

    @Override
    public void unbind(T target) {
        target.xr = null;
        target.pl = null;
    }
}
