/*
 * Binds the activity's pager and title bar: bind finds the views with ids vp and ntb through the
 * Finder, which fails with an error naming the field if either is missing, and casts them into the
 * target's fields.
 */
package net.ixrito.wkzjapp.ui.classes.activity;

import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.viewpager.PullViewPager;

public class CorrectedHomeWorkActivity$$ViewBinder<T extends CorrectedHomeWorkActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.vp, "field 'vp'");
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
  }

  /**
   * Clears both references so the target stops holding the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.vp = null;
    target.ntb = null;
  }
}
