/*
 * Looks up the list view and the search widget by id in the inflated source and assigns them to
 * the fragment's bound fields. Both views are required, so a missing id fails the bind.
 */
package net.ixrito.wkzjapp.ui.group.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.search.WkzjSearchView;

public class AssignGroupTinyClassFragment$$ViewBinder<T extends AssignGroupTinyClassFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ir, "field 'ir'");
    target.ir = finder.castView(view, R.id.ir, "field 'ir'");
    view = finder.findRequiredView(source, R.id.search, "field 'searchView'");
    target.searchView = finder.castView(view, R.id.search, "field 'searchView'");
  }

  @Override
  public void unbind(T target) {
    // Clearing both fields drops the fragment's references to the views after they are torn down.
    target.ir = null;
    target.searchView = null;
  }
}
