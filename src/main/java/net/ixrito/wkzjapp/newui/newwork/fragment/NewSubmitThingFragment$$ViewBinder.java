/*
 * Butter Knife binder that finds the required R.id.xr view in the source, casts it to
 * XRecyclerView and stores it in the fragment's xr field; unbind sets that field back to null.
 */
package net.ixrito.wkzjapp.newui.newwork.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.XRecyclerView;

import net.ixrito.wkzjapp.R;

public class NewSubmitThingFragment$$ViewBinder<T extends NewSubmitThingFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.xr, "field 'xr'");
    target.xr = (XRecyclerView) finder.castView(view, R.id.xr, "field 'xr'");
  }

  @Override public void unbind(T target) {
    target.xr = null;
  }
}
