/*
 * ButterKnife binder that finds the view R.id.tb in the given source and assigns it to the
 * activity's tb field; unbind sets that field back to null.
 */
package net.ixrito.wkzjapp.newui.classes.activity;

import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class RecordDetailActivity$$ViewBinder<T extends net.ixrito.wkzjapp.newui.classes.activity.RecordDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tb, "field 'tb'");
    target.tb = finder.castView(view, R.id.tb, "field 'tb'");
  }

  @Override
  public void unbind(T target) {
    target.tb = null;
  }
}
