/*
 * Connects SetLivePriceActivity's view fields to the views with the matching ids, and sends clicks
 * on tv_time to target.click. bind fills the six fields in turn, and unbind sets each of them back
 * to null.
 */
package net.ixrito.wkzjapp.ui.live.activity;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;

public class SetLivePriceActivity$$ViewBinder<T extends SetLivePriceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if no view with this id exists in the source. The quoted text names
    // the field so that failure can say which binding was missing.
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.et_line_price, "field 'et_line_price'");
    target.et_line_price = finder.castView(view, R.id.et_line_price, "field 'et_line_price'");
    view = finder.findRequiredView(source, R.id.et_bargin_price, "field 'et_bargin_price'");
    target.et_bargin_price = finder.castView(view, R.id.et_bargin_price, "field 'et_bargin_price'");
    // The description names both the field and the method because this one view also gets the
    // click listener below.
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time' and method 'click'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap opens the time picker
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_bargin, "field 'cb_bargin'");
    target.cb_bargin = finder.castView(view, R.id.cb_bargin, "field 'cb_bargin'");
    view = finder.findRequiredView(source, R.id.ll_bargin, "field 'll_bargin'");
    // ll_bargin is declared as a plain View, so it is assigned directly without castView.
    target.ll_bargin = view;
  }

  /**
   * Clears every field that bind set, so the activity keeps no view references after unbinding.
   * The tv_time click listener is left attached to the view.
   */
  @Override public void unbind(T target) {
    target.ntb = null;
    target.et_line_price = null;
    target.et_bargin_price = null;
    target.tv_time = null;
    target.cb_bargin = null;
    target.ll_bargin = null;
  }
}
