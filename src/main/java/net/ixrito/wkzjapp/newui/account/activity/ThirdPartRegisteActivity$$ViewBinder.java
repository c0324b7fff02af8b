/*
 * Wires ThirdPartRegisteActivity's views to its fields and clicks. The title bar and the phone
 * text view go into the target's fields, and clicks on the bind button reach target.onClick
 * through a debouncing listener. unbind nulls the two fields.
 */
package net.ixrito.wkzjapp.newui.account.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class ThirdPartRegisteActivity$$ViewBinder<T extends ThirdPartRegisteActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login_ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.login_ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    // The bind button is not stored; it only gets a listener.
    view = finder.findRequiredView(source, R.id.btn_bind, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.ntb = null;
    target.tvPhone = null;
  }
}
