/*
 * Connects a NewSelectMemberActivity to its layout: bind finds the tb title bar and xr list by id
 * and stores them in the activity, failing if either view is absent, and unbind clears both
 * fields.
 */
package net.ixrito.wkzjapp.newui.newwork.activity;

import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class NewSelectMemberActivity$$ViewBinder<T extends NewSelectMemberActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tb, "field 'tb'");
    target.tb = finder.castView(view, R.id.tb, "field 'tb'");
    view = finder.findRequiredView(source, R.id.xr, "field 'xr'");
    target.xr = finder.castView(view, R.id.xr, "field 'xr'");
  }

  @Override
  public void unbind(T target) {
    target.tb = null;
    target.xr = null;
  }
}
