/*
 * Binds the fragment's two view fields through ButterKnife: bind finds the required views with ids
 * pfl and xr in source and casts them to ProgressFrameLayout and XRecyclerView, and unbind clears
 * both fields.
 */
package net.ixrito.wkzjapp.newui.classrefile.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.XRecyclerView;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

import net.ixrito.wkzjapp.R;

public class ClassRescourceFragment$$ViewBinder<T extends ClassRescourceFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.pfl, "field 'pfl'");
    target.pfl = (ProgressFrameLayout) finder.castView(view, R.id.pfl, "field 'pfl'");
    view = (View) finder.findRequiredView(source, R.id.xr, "field 'xr'");
    target.xr = (XRecyclerView) finder.castView(view, R.id.xr, "field 'xr'");
  }

  @Override
  public void unbind(T target) {
    // After unbind, pfl is null, and the fragment's null checks on pfl then ignore late responses.
    target.pfl = null;
    target.xr = null;
  }
}
