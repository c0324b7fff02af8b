/*
 * Binds ClassCompletionActivity's title bar and ir field by id and fails at bind time if either
 * view is missing. unbind clears both fields so the activity drops its view references.
 */
package net.ixrito.wkzjapp.ui.classes.activity;

import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class ClassCompletionActivity$$ViewBinder<T extends net.ixrito.wkzjapp.ui.classes.activity.ClassCompletionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.ir, "field 'ir'");
    target.ir = finder.castView(view, R.id.ir, "field 'ir'");
  }

  @Override
  public void unbind(T target) {
    target.ntb = null;
    target.ir = null;
  }
}
