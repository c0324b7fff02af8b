/*
 * Finds the list view and the empty-state image by id in the source and stores them in the
 * fragment's ir and iv_empty fields; unbind sets both back to null.
 */
package net.ixrito.wkzjapp.ui.main.fragment;

import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class TrendsDetailFragment$$ViewBinder<T extends net.ixrito.wkzjapp.ui.main.fragment.TrendsDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing view makes findRequiredView fail with this field description.
    view = finder.findRequiredView(source, R.id.ir, "field 'ir'");
    target.ir = finder.castView(view, R.id.ir, "field 'ir'");
    view = finder.findRequiredView(source, R.id.iv_empty, "field 'iv_empty'");
    target.iv_empty = finder.castView(view, R.id.iv_empty, "field 'iv_empty'");
  }

  @Override
  public void unbind(T target) {
    target.ir = null;
    target.iv_empty = null;
  }
}
