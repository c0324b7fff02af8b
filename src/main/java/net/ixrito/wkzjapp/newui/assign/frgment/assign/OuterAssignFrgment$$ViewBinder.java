/*
 * Binds the three views of OuterAssignFrgment: bind finds the required title bar ntb, tab layout
 * tl and pager vp in the source by id, and casts each into the target's field. unbind sets all
 * three fields back to null, so the fragment no longer references those views after unbinding.
 */
package net.ixrito.wkzjapp.newui.assign.frgment.assign;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;

public class OuterAssignFrgment$$ViewBinder<T extends OuterAssignFrgment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.tl, "field 'tl'");
    target.tl = finder.castView(view, R.id.tl, "field 'tl'");
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.vp, "field 'vp'");
  }

  @Override public void unbind(T target) {
    target.ntb = null;
    target.tl = null;
    target.vp = null;
  }
}
