/*
 * Connects the fragment's ir field to the view with id R.id.ir found in the source, and sets that
 * field back to null on unbind so the fragment no longer holds the view.
 */
package net.ixrito.wkzjapp.ui.group.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;

import net.ixrito.wkzjapp.R;

public class GroupTinyClassFragment$$ViewBinder<T extends GroupTinyClassFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ir, "field 'ir'");
    target.ir = finder.castView(view, R.id.ir, "field 'ir'");
  }

  @Override public void unbind(T target) {
    target.ir = null;
  }
}
