/*
 * Binds the fragment's ir field to the required view with id ir during bind, and sets it back to
 * null on unbind.
 */
package net.ixrito.wkzjapp.ui.group.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;

import net.ixrito.wkzjapp.R;

public class GroupMemberFragment$$ViewBinder<T extends net.ixrito.wkzjapp.ui.group.fragment.GroupMemberFragment> implements butterknife.ButterKnife.ViewBinder<T> {

  @Override
  public void bind(butterknife.ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.ir, "field 'ir'");
    target.ir = finder.castView(view, R.id.ir, "field 'ir'");
  }

  @Override
  public void unbind(T target) {
    // A null ir makes isLoad false and makes setCanRefresh skip its work.
    target.ir = null;
  }
}
