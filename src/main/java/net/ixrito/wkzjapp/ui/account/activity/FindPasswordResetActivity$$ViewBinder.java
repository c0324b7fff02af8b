/*
 * Binds FindPasswordResetActivity's fields to views by id. bind finds each view and fails when it
 * is absent, casts it to the field's type and stores it, and routes submit clicks to the
 * activity's onClick. unbind clears the four fields.
 */
package net.ixrito.wkzjapp.ui.account.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class FindPasswordResetActivity$$ViewBinder<T extends FindPasswordResetActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login_ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.login_ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.password, "field 'pwdTxt'");
    target.pwdTxt = finder.castView(view, R.id.password, "field 'pwdTxt'");
    view = finder.findRequiredView(source, R.id.password2, "field 'pwdTxt2'");
    target.pwdTxt2 = finder.castView(view, R.id.password2, "field 'pwdTxt2'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'submitBtn' and method 'onClick'");
    target.submitBtn = finder.castView(view, R.id.btn_submit, "field 'submitBtn'");
    // The debouncing listener lets one click through and drops further clicks until the main
    // thread has run again, so a quick double tap submits only once.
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
    target.pwdTxt = null;
    target.pwdTxt2 = null;
    target.submitBtn = null;
  }
}
