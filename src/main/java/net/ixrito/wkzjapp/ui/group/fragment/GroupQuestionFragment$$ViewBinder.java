/*
 * Binds the fragment's ir field to the view with id ir, failing when that view is absent, and
 * clears the field again on unbind.
 */
package net.ixrito.wkzjapp.ui.group.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;

import net.ixrito.wkzjapp.R;

public class GroupQuestionFragment$$ViewBinder<T extends net.ixrito.wkzjapp.ui.group.fragment.GroupQuestionFragment> implements ButterKnife.ViewBinder<T> {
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
