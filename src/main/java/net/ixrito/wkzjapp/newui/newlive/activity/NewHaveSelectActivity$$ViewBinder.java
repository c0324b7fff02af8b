/*
 * Looks up the title bar and recycler view by their ids in the given source and assigns them to
 * the activity's tb and xr fields. Unbind sets both fields back to null.
 */
package net.ixrito.wkzjapp.newui.newlive.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.XRecyclerView;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;

public class NewHaveSelectActivity$$ViewBinder<T extends NewHaveSelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if no view with this id exists, so the layout must contain both
    // views.
    view = finder.findRequiredView(source, R.id.tb, "field 'tb'");
    target.tb = finder.castView(view, R.id.tb, "field 'tb'");
    view = finder.findRequiredView(source, R.id.xr, "field 'xr'");
    target.xr = finder.castView(view, R.id.xr, "field 'xr'");
  }

  @Override public void unbind(T target) {
    target.tb = null;
    target.xr = null;
  }
}
