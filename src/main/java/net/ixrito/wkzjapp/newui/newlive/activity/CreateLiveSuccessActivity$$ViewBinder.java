/*
 * Wires the three view fields of CreateLiveSuccessActivity. bind finds each view by id in the
 * source and casts it into its field, and unbind sets the same fields back to null.
 */
package net.ixrito.wkzjapp.newui.newlive.activity;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class CreateLiveSuccessActivity$$ViewBinder<T extends CreateLiveSuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from source, and the quoted field name goes into
    // that error message.
    view = finder.findRequiredView(source, R.id.tv_live_time, "field 'tv_live_time'");
    target.tv_live_time = finder.castView(view, R.id.tv_live_time, "field 'tv_live_time'");
    view = finder.findRequiredView(source, R.id.tv_create_success, "field 'tv_create_success'");
    target.tv_create_success = finder.castView(view, R.id.tv_create_success, "field 'tv_create_success'");
    view = finder.findRequiredView(source, R.id.iv_close, "field 'iv_close'");
    target.iv_close = finder.castView(view, R.id.iv_close, "field 'iv_close'");
  }

  @Override
  public void unbind(T target) {
    target.tv_live_time = null;
    target.tv_create_success = null;
    target.iv_close = null;
  }
}
