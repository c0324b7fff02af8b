/*
 * Binds the fragment's recycler view, search view and progress layout to the fields ir, search and
 * pl. unbind sets all three back to null so the fragment keeps no view references after teardown.
 */
package net.ixrito.wkzjapp.newui.assign.frgment.assign;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.search.WkzjSearchView;

public class InnerMyTinyClassFragment$$ViewBinder<T extends InnerMyTinyClassFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: a layout lacking R.id.ir, R.id.search or R.id.pl fails binding with
    // the field name in the message.
    view = finder.findRequiredView(source, R.id.ir, "field 'ir'");
    target.ir = finder.castView(view, R.id.ir, "field 'ir'");
    view = finder.findRequiredView(source, R.id.search, "field 'search'");
    target.search = finder.castView(view, R.id.search, "field 'search'");
    view = finder.findRequiredView(source, R.id.pl, "field 'pl'");
    target.pl = finder.castView(view, R.id.pl, "field 'pl'");
  }

  @Override
  public void unbind(T target) {
    target.ir = null;
    target.search = null;
    target.pl = null;
  }
}
