/*
 * Assigns the layout's required xr view to the fragment's field of that name, throwing if the id
 * is missing, and clears the field on unbind.
 */
package net.ixrito.wkzjapp.newui.classrank.fragment;

import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class RankingListFragment$$ViewBinder<T extends net.ixrito.wkzjapp.newui.classrank.fragment.RankingListFragment> implements ButterKnife.ViewBinder<T> {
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
