/*
 * Looks up the title bar, the pay-or-free switch and the pay detail layout by id and casts each
 * into the activity's field of the same name. The unbind method sets the three fields back to
 * null.
 */
package net.ixrito.wkzjapp.ui.live.activity;

import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.publishdivision.PayDetailLayout;
import net.ixrito.wkzjapp.widegt.publishdivision.PayOrFreeSwitch;

public class SetDivisionLiveActivity$$ViewBinder<T extends SetDivisionLiveActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the layout has no view with the id, and the quoted field name is
    // used in that failure message.
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.free_switch, "field 'free_switch'");
    target.free_switch = finder.castView(view, R.id.free_switch, "field 'free_switch'");
    view = finder.findRequiredView(source, R.id.pay_detail, "field 'pay_detail'");
    target.pay_detail = finder.castView(view, R.id.pay_detail, "field 'pay_detail'");
  }

  /**
   * Clears the references so the activity no longer holds these views after unbinding.
   */
  @Override public void unbind(T target) {
    target.ntb = null;
    target.free_switch = null;
    target.pay_detail = null;
  }
}
