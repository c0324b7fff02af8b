/*
 * Binds the favourite-course page's xr field to the view with id xr when the layout is bound. It
 * sets the field back to null on unbind so the view is not held.
 */
package net.ixrito.wkzjapp.ui.mine.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.XRecyclerView;

import net.ixrito.wkzjapp.R;

public class MyFavoriteCourseFragment$$ViewBinder<T extends MyFavoriteCourseFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails the bind when the layout lacks this id, so after a successful bind xr
    // is never null.
    view = finder.findRequiredView(source, R.id.xr, "field 'xr'");
    target.xr = finder.castView(view, R.id.xr, "field 'xr'");
  }

  @Override
  public void unbind(T target) {
    target.xr = null;
  }
}
