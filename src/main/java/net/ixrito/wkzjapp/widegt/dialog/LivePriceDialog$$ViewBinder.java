/*
 * Wires LivePriceDialog to its layout. Each id is looked up and cast to the field's declared type,
 * failing with the quoted description if it is missing. The confirm and close views both route
 * taps to the dialog's single click method, which tells them apart by id. unbind nulls only the
 * fields and leaves the listeners on the views.
 */
package net.ixrito.wkzjapp.widegt.dialog;

import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.CheckBox;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class LivePriceDialog$$ViewBinder<T extends LivePriceDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.et_money, "field 'et_money'");
    target.et_money = (AppCompatEditText) finder.castView(view, R.id.et_money, "field 'et_money'");
    view = (View) finder.findRequiredView(source, R.id.et_orginal_money, "field 'et_orginal_money'");
    target.et_orginal_money = (AppCompatEditText) finder.castView(view, R.id.et_orginal_money, "field 'et_orginal_money'");
    view = (View) finder.findRequiredView(source, R.id.cb_orginal, "field 'cb_orginal'");
    target.cb_orginal = (CheckBox) finder.castView(view, R.id.cb_orginal, "field 'cb_orginal'");
    view = (View) finder.findRequiredView(source, R.id.tv_ensure, "method 'click'");
    // DebouncingOnClickListener drops a tap that comes right after another, so a quick double tap
    // on confirm reaches click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_close, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.et_money = null;
    target.et_orginal_money = null;
    target.cb_orginal = null;
  }
}
