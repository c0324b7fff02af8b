/*
 * Looks up the views with ids ir and ntb and casts them into the ReleaseHomeWorkActivity fields of
 * the same names. findRequiredView fails the bind if either id is missing from the layout. unbind
 * clears both fields.
 */
package net.ixrito.wkzjapp.ui.homework.activity;

import android.view.View;

import net.ixrito.wkzjapp.R;

public class ReleaseHomeWorkActivity$$ViewBinder<T extends net.ixrito.wkzjapp.ui.homework.activity.ReleaseHomeWorkActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ir, "field 'ir'");
    target.ir = finder.castView(view, R.id.ir, "field 'ir'");
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    // The button is looked up as required too. Its debouncing listener forwards each accepted
    // click to target.click(View), and unbind leaves that listener in place.
    view = finder.findRequiredView(source, R.id.class_float_btn, "method 'click'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.ir = null;
    target.ntb = null;
  }
}
