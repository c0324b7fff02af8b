/*
 * Fills and clears the two bound view fields of AssignGroupResourceFragment. bind finds R.id.ir
 * and R.id.search through the Finder, casts each view to its field's type and assigns it. unbind
 * sets both fields back to null, so the target keeps no view references.
 */
package net.ixrito.wkzjapp.ui.group.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.search.WkzjSearchView;

public class AssignGroupResourceFragment$$ViewBinder<T extends AssignGroupResourceFragment> implements ButterKnife.ViewBinder<T> {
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
    target.ir = null;
    target.searchView = null;
  }
}
