/*
 * Binds the view with id ir to the target fragment's ir field as a required view, and on unbind
 * clears that field so the fragment no longer holds the list view.
 */
package net.ixrito.wkzjapp.ui.group.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;

import net.ixrito.wkzjapp.R;

public class GroupResourceFragment$$ViewBinder<T extends net.ixrito.wkzjapp.ui.group.fragment.GroupResourceFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ir, "field 'ir'");
    target.ir = finder.castView(view, R.id.ir, "field 'ir'");
  }

  @Override public void unbind(T target) {
    target.ir = null;
  }
}
