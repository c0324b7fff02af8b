/*
 * Binds the activity's xr and tb fields to the views found by id in the source, failing if either
 * view is missing or has the wrong type, and clears both fields on unbind.
 */
package net.ixrito.wkzjapp.newui.microlesson.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.XRecyclerView;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;

public class CreateMicroLessonActivity$$ViewBinder<T extends net.ixrito.wkzjapp.newui.microlesson.activity.CreateMicroLessonActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.xr, "field 'xr'");
    target.xr = (XRecyclerView) finder.castView(view, R.id.xr, "field 'xr'");
    view = (View) finder.findRequiredView(source, R.id.tb, "field 'tb'");
    target.tb = (TitleBar) finder.castView(view, R.id.tb, "field 'tb'");
  }

  @Override
  public void unbind(T target) {
    // Nulling both fields drops the activity's references to its views once it is unbound.
    target.xr = null;
    target.tb = null;
  }
}
