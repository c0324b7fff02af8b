/*
 * Wires AdvertisingActivity's fields to the views with ids img_advertising, layout_jump, tv_time
 * and btn_advertising, and nulls all four on unbind. The first two also route clicks to the
 * activity's click method, which receives the tapped view and so can tell the two apart by id.
 * Their DebouncingOnClickListener drops clicks that arrive before the main thread has run its
 * re-enable step, so a quick double tap calls click once.
 */
package net.ixrito.wkzjapp.newui.splash.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class AdvertisingActivity$$ViewBinder<T extends AdvertisingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_advertising, "field 'imgAdvertising' and method 'click'");
    target.imgAdvertising = finder.castView(view, R.id.img_advertising, "field 'imgAdvertising'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_jump, "field 'layoutJump' and method 'click'");
    target.layoutJump = finder.castView(view, R.id.layout_jump, "field 'layoutJump'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    // btn_advertising is bound as a field only; no listener is set on it here.
    view = finder.findRequiredView(source, R.id.btn_advertising, "field 'btnAdvertising'");
    target.btnAdvertising = finder.castView(view, R.id.btn_advertising, "field 'btnAdvertising'");
  }

  @Override
  public void unbind(T target) {
    target.imgAdvertising = null;
    target.layoutJump = null;
    target.tvTime = null;
    target.btnAdvertising = null;
  }
}
