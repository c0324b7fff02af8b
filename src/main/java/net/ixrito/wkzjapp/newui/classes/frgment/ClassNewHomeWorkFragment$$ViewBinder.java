/*
 * Binds the fragment's list and search box. bind looks up each required view by its id and casts
 * it into the matching target field. unbind sets both fields back to null, so the fragment stops
 * holding the views.
 */
package net.ixrito.wkzjapp.newui.classes.frgment;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.XRecyclerView;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.basewidegt.base.SearchView;

public class ClassNewHomeWorkFragment$$ViewBinder<T extends ClassNewHomeWorkFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.xr, "field 'xr'");
        target.xr = finder.castView(view, R.id.xr, "field 'xr'");
        view = finder.findRequiredView(source, R.id.search_view, "field 'searchView'");
        target.searchView = finder.castView(view, R.id.search_view, "field 'searchView'");
    }

    @Override
    public void unbind(T target) {
        target.xr = null;
        target.searchView = null;
    }
}
