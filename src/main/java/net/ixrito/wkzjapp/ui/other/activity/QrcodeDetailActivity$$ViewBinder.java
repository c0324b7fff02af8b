/*
 * Binds the title bar and QR image fields, and routes the save and share buttons to the activity's
 * single click method.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import android.view.View;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;
import net.ixrito.wkzjapp.R;

/**
 * Binds the views of QrcodeDetailActivity by id; findRequiredView fails if an id is missing from the layout.
 */
public class QrcodeDetailActivity$$ViewBinder<T extends QrcodeDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final because the click listeners created below keep it and call its click method
   * later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.iv_qrcode, "field 'iv_qrcode'");
    target.iv_qrcode = finder.castView(view, R.id.iv_qrcode, "field 'iv_qrcode'");
    view = finder.findRequiredView(source, R.id.tv_save, "method 'click'");
    // Both buttons call the same click(View), so that method tells them apart by the view passed
    // in. The debouncing listener ignores a repeat click that arrives before the previous one is
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_share_qrcode, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.ntb = null;
    target.iv_qrcode = null;
  }
}
