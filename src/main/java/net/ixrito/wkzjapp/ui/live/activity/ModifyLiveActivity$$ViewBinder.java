/*
 * Binds the title bar, tab layout, pager and progress layout of a ModifyLiveActivity by id,
 * casting each to its field's type. A missing id or a type mismatch throws inside bind.
 */
package net.ixrito.wkzjapp.ui.live.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import net.ixrito.wkzjapp.R;

public class ModifyLiveActivity$$ViewBinder<T extends net.ixrito.wkzjapp.ui.live.activity.ModifyLiveActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.stl, "field 'stl'");
    target.stl = finder.castView(view, R.id.stl, "field 'stl'");
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.vp, "field 'vp'");
    view = finder.findRequiredView(source, R.id.pl, "field 'pl'");
    target.pl = finder.castView(view, R.id.pl, "field 'pl'");
  }

  /**
   * Clears the four fields bind set, so the activity drops its view references.
   */
  @Override public void unbind(T target) {
    target.ntb = null;
    target.stl = null;
    target.vp = null;
    target.pl = null;
  }
}
