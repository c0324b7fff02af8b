/*
 * Copies three views from the inflated layout into the activity's ntb, ir and tv_price fields, and
 * sends taps on tv_pay to target.click through a debouncing listener. unbind later sets those
 * three fields back to null, so the activity must not touch them after unbind.
 */
package net.ixrito.wkzjapp.ui.other.base;

import android.view.View;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;
import net.ixrito.wkzjapp.R;

/**
 * Binds the views of BaseOrderEnsureActivity by id; findRequiredView fails if an id is missing from the layout.
 */
public class BaseOrderEnsureActivity$$ViewBinder<T extends BaseOrderEnsureActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.ir, "field 'ir'");
    target.ir = finder.castView(view, R.id.ir, "field 'ir'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
    target.tv_price = finder.castView(view, R.id.tv_price, "field 'tv_price'");
    // tv_pay is looked up only so that a listener can be attached; no field keeps it, so unbind
    // has nothing of it to clear.
    view = finder.findRequiredView(source, R.id.tv_pay, "method 'click'");
    // DebouncingOnClickListener turns rapid repeated taps into one, so click runs once per burst
    // of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.ntb = null;
    target.ir = null;
    target.tv_price = null;
  }
}
