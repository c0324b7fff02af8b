/*
 * Connects CreateLiveSuccessDialog to its layout. bind finds tv_live_code and rv and casts each
 * into the dialog's fields. It routes clicks on tv_ensure and iv_close to the dialog's click
 * method through a debouncing listener that drops rapid repeat taps. findRequiredView fails with a
 * message naming the field or method if an id is absent. unbind clears only the two view fields,
 * and the click listeners stay on their views.
 */
package net.ixrito.wkzjapp.widegt.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class CreateLiveSuccessDialog$$ViewBinder<T extends CreateLiveSuccessDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_live_code, "field 'tv_live_code'");
    target.tv_live_code = finder.castView(view, R.id.tv_live_code, "field 'tv_live_code'");
    view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
    target.rv = finder.castView(view, R.id.rv, "field 'rv'");
    view = finder.findRequiredView(source, R.id.tv_ensure, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_close, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tv_live_code = null;
    target.rv = null;
  }
}
