/*
 * Fills the tb, xr and pfl fields of ClassInviteAnswerActivity from the matching ids, each cast to
 * its field's type, and unbind sets the same three back to null; no clicks are bound.
 */
package net.ixrito.wkzjapp.newui.anstoques.activity;

import android.view.View;
import butterknife.ButterKnife;
import net.ixrito.wkzjapp.R;

/**
 * Binds the views of ClassInviteAnswerActivity by id; findRequiredView fails if an id is missing from the layout.
 */
public class ClassInviteAnswerActivity$$ViewBinder<T extends ClassInviteAnswerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tb, "field 'tb'");
    target.tb = finder.castView(view, R.id.tb, "field 'tb'");
    view = finder.findRequiredView(source, R.id.xr, "field 'xr'");
    target.xr = finder.castView(view, R.id.xr, "field 'xr'");
    view = finder.findRequiredView(source, R.id.pfl, "field 'pfl'");
    target.pfl = finder.castView(view, R.id.pfl, "field 'pfl'");
  }

  /**
   * Clearing all three fields lets the activity drop its views once it is done with them.
   */
  @Override public void unbind(T target) {
    target.tb = null;
    target.xr = null;
    target.pfl = null;
  }
}
