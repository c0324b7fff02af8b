/*
 * Binds ClassHomeWorkFragment's xr list and searchView to the views with ids xr and search_view in
 * bind, throwing with the quoted field name if either view is missing, and sets both fields back
 * to null in unbind so the fragment holds no stale views.
 */
package net.ixrito.wkzjapp.newui.classes.frgment;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.XRecyclerView;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.basewidegt.base.SearchView;

public class ClassHomeWorkFragment$$ViewBinder<T extends net.ixrito.wkzjapp.newui.classes.frgment.ClassHomeWorkFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.xr, "field 'xr'");
    target.xr = (XRecyclerView) finder.castView(view, R.id.xr, "field 'xr'");
    view = (View) finder.findRequiredView(source, R.id.search_view, "field 'searchView'");
    target.searchView = (SearchView) finder.castView(view, R.id.search_view, "field 'searchView'");
  }

  @Override
  public void unbind(T target) {
    target.xr = null;
    target.searchView = null;
  }
}
