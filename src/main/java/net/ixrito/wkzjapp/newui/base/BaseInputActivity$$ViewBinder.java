/*
 * Binds BaseInputActivity's title bar and search field by view id. If either view is missing,
 * findRequiredView fails at bind time. Unbind nulls both fields so the activity no longer holds
 * the views.
 */
package net.ixrito.wkzjapp.newui.base;

import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;
import net.ixrito.wkzjapp.widegt.edittext.ClearEditText;

public class BaseInputActivity$$ViewBinder<T extends BaseInputActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = (TitleBar) finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = (ClearEditText) finder.castView(view, R.id.et_search, "field 'et_search'");
  }

  @Override public void unbind(T target) {
    target.ntb = null;
    target.et_search = null;
  }
}
