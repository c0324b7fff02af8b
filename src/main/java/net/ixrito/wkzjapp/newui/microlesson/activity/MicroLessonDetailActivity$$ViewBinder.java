/*
 * Binds the activity's four view fields from a layout source through ButterKnife's Finder and
 * clears them again. bind must run before the activity reads tb, xr, pfl or space_view, and unbind
 * sets each one back to null.
 */
package net.ixrito.wkzjapp.newui.microlesson.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.XRecyclerView;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;

public class MicroLessonDetailActivity$$ViewBinder<T extends MicroLessonDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each view is looked up as required, so a missing id fails binding and names the quoted
    // field. space_view stays a plain View and needs no cast.
    View view;
    view = (View) finder.findRequiredView(source, R.id.tb, "field 'tb'");
    target.tb = (TitleBar) finder.castView(view, R.id.tb, "field 'tb'");
    view = (View) finder.findRequiredView(source, R.id.xr, "field 'xr'");
    target.xr = (XRecyclerView) finder.castView(view, R.id.xr, "field 'xr'");
    view = (View) finder.findRequiredView(source, R.id.pfl, "field 'pfl'");
    target.pfl = (ProgressFrameLayout) finder.castView(view, R.id.pfl, "field 'pfl'");
    view = (View) finder.findRequiredView(source, R.id.space_view, "field 'space_view'");
    target.space_view = view;
  }

  @Override
  public void unbind(T target) {
    target.tb = null;
    target.xr = null;
    target.pfl = null;
    target.space_view = null;
  }
}
