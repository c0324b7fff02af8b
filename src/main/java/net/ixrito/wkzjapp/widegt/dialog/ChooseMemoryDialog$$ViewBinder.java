/*
 * Binds ChooseMemoryDialog's radio group, its two radio buttons and its confirm text with
 * ButterKnife, and routes confirm clicks to target.click. Every lookup is required, so a missing
 * id fails binding. unbind nulls the four fields.
 */
package net.ixrito.wkzjapp.widegt.dialog;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class ChooseMemoryDialog$$ViewBinder<T extends ChooseMemoryDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.rg, "field 'rg'");
    target.rg = (RadioGroup) finder.castView(view, R.id.rg, "field 'rg'");
    view = (View) finder.findRequiredView(source, R.id.rb_in, "field 'rb_in'");
    target.rb_in = (RadioButton) finder.castView(view, R.id.rb_in, "field 'rb_in'");
    view = (View) finder.findRequiredView(source, R.id.rb_sd, "field 'rb_sd'");
    target.rb_sd = (RadioButton) finder.castView(view, R.id.rb_sd, "field 'rb_sd'");
    // The same view serves as the tv_ensure field and as the click source; the description string
    // appears only in error messages.
    view = (View) finder.findRequiredView(source, R.id.tv_ensure, "field 'tv_ensure' and method 'click'");
    target.tv_ensure = (AppCompatTextView) finder.castView(view, R.id.tv_ensure, "field 'tv_ensure'");
    // DebouncingOnClickListener drops a second click that arrives before the first one has been
    // handled, so click is not run twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listener stays on the view.
   */
  @Override public void unbind(T target) {
    target.rg = null;
    target.rb_in = null;
    target.rb_sd = null;
    target.tv_ensure = null;
  }
}
