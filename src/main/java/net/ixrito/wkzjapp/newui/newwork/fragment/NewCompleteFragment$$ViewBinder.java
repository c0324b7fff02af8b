/*
 * Links the fragment's xr field to the view with id xr under the given source when binding,
 * failing through the finder if that view is missing, and clears the field on unbind.
 */
package net.ixrito.wkzjapp.newui.newwork.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.XRecyclerView;

import net.ixrito.wkzjapp.R;

public class NewCompleteFragment$$ViewBinder<T extends NewCompleteFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xr, "field 'xr'");
    target.xr = finder.castView(view, R.id.xr, "field 'xr'");
  }

  @Override
  public void unbind(T target) {
    target.xr = null;
  }
}
