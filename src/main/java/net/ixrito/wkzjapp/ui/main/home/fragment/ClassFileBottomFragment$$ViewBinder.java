/*
 * Finds the list by id in the source and stores it in the fragment's ir field. unbind clears it,
 * which is why ClassFileBottomFragment checks ir for null in notifyDataChanged and canRefresh.
 */
package net.ixrito.wkzjapp.ui.main.home.fragment;

import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class ClassFileBottomFragment$$ViewBinder<T extends net.ixrito.wkzjapp.ui.main.home.fragment.ClassFileBottomFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ir, "field 'ir'");
    target.ir = finder.castView(view, R.id.ir, "field 'ir'");
  }

  @Override
  public void unbind(T target) {
    target.ir = null;
  }
}
