/*
 * Resolves the activity's four required views by id and sends taps on tv_record and tv_ok to the
 * same click method. That method gets the tapped view, which tells the two buttons apart.
 */
package net.ixrito.wkzjapp.newui.microlesson.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

/**
 * Binds the views and clicks of AudioRecordActivity by id.
 */
public class AudioRecordActivity$$ViewBinder<T extends AudioRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_record, "field 'tv_record' and method 'click'");
    target.tv_record = finder.castView(view, R.id.tv_record, "field 'tv_record'");
    // DebouncingOnClickListener ignores a second tap that arrives before the main thread has moved
    // past the first, so a quick double tap calls click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_ok, "field 'tv_ok' and method 'click'");
    target.tv_ok = finder.castView(view, R.id.tv_ok, "field 'tv_ok'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * The click listeners set in bind stay on the views; only the field references are cleared.
   */
  @Override
  public void unbind(T target) {
    target.ntb = null;
    target.tv_time = null;
    target.tv_record = null;
    target.tv_ok = null;
  }
}
