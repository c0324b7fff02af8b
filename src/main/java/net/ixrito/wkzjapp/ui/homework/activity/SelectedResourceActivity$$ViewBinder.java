/*
 * Binds two views of SelectedResourceActivity, stored in its fields ntb and rv, by resource id,
 * and clears those fields again on unbind. Each lookup fails loudly when the layout lacks the id.
 * Each cast fails when the view has the wrong type.
 */
package net.ixrito.wkzjapp.ui.homework.activity;

import android.view.View;

import net.ixrito.wkzjapp.R;

/**
 * Binds the title bar and the list of the selected-resources screen.
 */
public class SelectedResourceActivity$$ViewBinder<T extends net.ixrito.wkzjapp.ui.homework.activity.SelectedResourceActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. It holds the found view until castView stores it in
    // the target field.
    View view;
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
    target.rv = finder.castView(view, R.id.rv, "field 'rv'");
  }

  @Override
  public void unbind(T target) {
    // Clearing both fields on unbind keeps the target from holding on to views of a layout it no
    // longer shows.
    target.ntb = null;
    target.rv = null;
  }
}
