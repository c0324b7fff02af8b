/*
 * Puts the views of a BaseLiveResFragment layout into that fragment's fields and sends taps on the
 * edit and add views to its click method. bind looks up each required view by id, casts it into
 * its field, and attaches a debouncing listener where a click handler is declared. The send-data
 * checkbox and the bottom bar are only stored, with no listener. unbind clears all four fields so
 * the fragment keeps no views once they are released.
 */
package net.ixrito.wkzjapp.ui.live.base;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class BaseLiveResFragment$$ViewBinder<T extends BaseLiveResFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
    target.rv = finder.castView(view, R.id.rv, "field 'rv'");
    // The edit view is both stored and wired to click, which is why its description names both the
    // field and the method.
    view = finder.findRequiredView(source, R.id.tv_edit, "field 'tv_edit' and method 'click'");
    target.tv_edit = finder.castView(view, R.id.tv_edit, "field 'tv_edit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_send_data, "field 'cb_send_data'");
    target.cb_send_data = finder.castView(view, R.id.cb_send_data, "field 'cb_send_data'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
    target.ll_bottom = finder.castView(view, R.id.ll_bottom, "field 'll_bottom'");
    // The add view only gets a click listener and is not kept in a field.
    view = finder.findRequiredView(source, R.id.tv_add, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners remain on the views.
   */
  @Override public void unbind(T target) {
    target.rv = null;
    target.tv_edit = null;
    target.cb_send_data = null;
    target.ll_bottom = null;
  }
}
