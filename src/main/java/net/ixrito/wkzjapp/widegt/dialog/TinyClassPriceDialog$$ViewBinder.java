/*
 * Connects TinyClassPriceDialog to its layout: it looks up the radio group, the amount field and
 * the notes text from the source and stores them in the target's fields. It also sends clicks on
 * the notes text, the ensure button and the close icon to the target's click method. unbind clears
 * only the three fields.
 */
package net.ixrito.wkzjapp.widegt.dialog;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.edittext.UnderLineEditText;

public class TinyClassPriceDialog$$ViewBinder<T extends TinyClassPriceDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming the field when the id is absent from the
    // layout.
    view = (View) finder.findRequiredView(source, R.id.rg_type, "field 'rg_type'");
    target.rg_type = (RadioGroup) finder.castView(view, R.id.rg_type, "field 'rg_type'");
    view = (View) finder.findRequiredView(source, R.id.et_money, "field 'et_money'");
    target.et_money = (UnderLineEditText) finder.castView(view, R.id.et_money, "field 'et_money'");
    view = (View) finder.findRequiredView(source, R.id.tv_notes_to_sell, "field 'tv_notes_to_sell' and method 'click'");
    target.tv_notes_to_sell = (AppCompatTextView) finder.castView(view, R.id.tv_notes_to_sell, "field 'tv_notes_to_sell'");
    // The debouncing listener drops a second tap that arrives before the first has been handled,
    // so click runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
    // tv_ensure and iv_close are bound only for clicks, so the target has no fields for them.
    view = (View) finder.findRequiredView(source, R.id.tv_ensure, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_close, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The click listeners stay on the views; only the field references are cleared.
    target.rg_type = null;
    target.et_money = null;
    target.tv_notes_to_sell = null;
  }
}
