/*
 * Binds the class list screen's xr and tb views to the target's fields by id and nulls them on
 * unbind.
 */
package net.ixrito.wkzjapp.newui.classmember.activity;

import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class ClassListActivity$$ViewBinder<T extends net.ixrito.wkzjapp.newui.classmember.activity.ClassListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xr, "field 'xr'");
    target.xr = finder.castView(view, R.id.xr, "field 'xr'");
    view = finder.findRequiredView(source, R.id.tb, "field 'tb'");
    target.tb = finder.castView(view, R.id.tb, "field 'tb'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are dropped; the views themselves are left untouched.
    target.xr = null;
    target.tb = null;
  }
}
