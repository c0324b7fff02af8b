/*
 * Binds the fragment's progress layout and recycler list to their views. bind looks up each
 * required view by id in the source and casts it into the target's field. unbind sets both fields
 * back to null, so the fragment no longer holds the views.
 */
package net.ixrito.wkzjapp.newui.classrefile.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.XRecyclerView;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

import net.ixrito.wkzjapp.R;

public class ClassTinyClassFragment$$ViewBinder<T extends ClassTinyClassFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pfl, "field 'pfl'");
    target.pfl = finder.castView(view, R.id.pfl, "field 'pfl'");
    view = finder.findRequiredView(source, R.id.xr, "field 'xr'");
    target.xr = finder.castView(view, R.id.xr, "field 'xr'");
  }

  @Override public void unbind(T target) {
    target.pfl = null;
    target.xr = null;
  }
}
