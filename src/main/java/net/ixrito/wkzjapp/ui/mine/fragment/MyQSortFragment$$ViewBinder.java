/*
 * Binds the view with id ir to MyQSortFragment's ir field as an IRecyclerView, and sets the field
 * back to null on unbind.
 */
package net.ixrito.wkzjapp.ui.mine.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;

import net.ixrito.wkzjapp.R;

public class MyQSortFragment$$ViewBinder<T extends MyQSortFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the layout has no view with that id,
    // rather than leaving the field null.
    view = (View) finder.findRequiredView(source, R.id.ir, "field 'ir'");
    target.ir = (IRecyclerView) finder.castView(view, R.id.ir, "field 'ir'");
  }

  @Override
  public void unbind(T target) {
    target.ir = null;
  }
}
