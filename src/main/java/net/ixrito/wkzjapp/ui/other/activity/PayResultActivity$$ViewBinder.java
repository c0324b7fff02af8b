/*
 * Fills the five view fields of the pay result screen from its layout and clears them again. bind
 * needs the layout already in place, and unbind drops every reference that bind set.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import android.view.View;
import butterknife.ButterKnife;
import net.ixrito.wkzjapp.R;

/**
 * Binds the views of PayResultActivity by id; findRequiredView fails if an id is missing from the layout.
 */
public class PayResultActivity$$ViewBinder<T extends PayResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each id is looked up and then cast to the field's declared type. A missing view, or one of
    // the wrong class, stops the bind with the field name in the message.
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.iv_state, "field 'iv_state'");
    target.iv_state = finder.castView(view, R.id.iv_state, "field 'iv_state'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tv_state'");
    target.tv_state = finder.castView(view, R.id.tv_state, "field 'tv_state'");
    view = finder.findRequiredView(source, R.id.tv_state_desc, "field 'tv_state_desc'");
    target.tv_state_desc = finder.castView(view, R.id.tv_state_desc, "field 'tv_state_desc'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
    target.tv_price = finder.castView(view, R.id.tv_price, "field 'tv_price'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields lets the screen drop its views once it is unbound.
    target.ntb = null;
    target.iv_state = null;
    target.tv_state = null;
    target.tv_state_desc = null;
    target.tv_price = null;
  }
}
