/*
 * Implements ButterKnife's ViewBinder for ClassToDayMissionFragment. bind finds the required view
 * R.id.xr in the source and casts it into the fragment's xr field, and unbind sets that field back
 * to null.
 */
package net.ixrito.wkzjapp.newui.classes.frgment;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.XRecyclerView;

import net.ixrito.wkzjapp.R;

public class ClassToDayMissionFragment$$ViewBinder<T extends ClassToDayMissionFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xr, "field 'xr'");
    target.xr = finder.castView(view, R.id.xr, "field 'xr'");
  }

  @Override
  public void unbind(T target) {
    target.xr = null;
  }
}
