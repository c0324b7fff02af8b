/*
 * Connects an InnerFavoriteTinyClassFragment to its layout. bind looks up the list, the progress
 * layout and the search bar by id in source and casts each one into the matching field. unbind
 * sets those fields back to null, so the fragment no longer holds the views.
 */
package net.ixrito.wkzjapp.newui.assign.frgment.assign;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.search.WkzjSearchView;

public class InnerFavoriteTinyClassFragment$$ViewBinder<T extends InnerFavoriteTinyClassFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error naming the field given in the description when the layout
    // lacks the id, so a missing view fails at bind time instead of later.
    view = finder.findRequiredView(source, R.id.ir, "field 'ir'");
    target.ir = finder.castView(view, R.id.ir, "field 'ir'");
    view = finder.findRequiredView(source, R.id.pl, "field 'pl'");
    target.pl = finder.castView(view, R.id.pl, "field 'pl'");
    view = finder.findRequiredView(source, R.id.search, "field 'search'");
    target.search = finder.castView(view, R.id.search, "field 'search'");
  }

  @Override public void unbind(T target) {
    target.ir = null;
    target.pl = null;
    target.search = null;
  }
}
