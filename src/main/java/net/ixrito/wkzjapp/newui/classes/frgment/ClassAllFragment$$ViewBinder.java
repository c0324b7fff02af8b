/*
 * Binds the view with id xr in the target fragment's layout to its xr field as an XRecyclerView,
 * and sets that field back to null on unbind.
 */
package net.ixrito.wkzjapp.newui.classes.frgment;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.XRecyclerView;

import net.ixrito.wkzjapp.R;

public class ClassAllFragment$$ViewBinder<T extends ClassAllFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.xr, "field 'xr'");
    target.xr = (XRecyclerView) finder.castView(view, R.id.xr, "field 'xr'");
  }

  @Override
  public void unbind(T target) {
    target.xr = null;
  }
}
