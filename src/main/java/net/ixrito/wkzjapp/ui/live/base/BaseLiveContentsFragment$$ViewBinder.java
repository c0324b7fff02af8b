/*
 * Puts the views of a BaseLiveContentsFragment layout into that fragment's fields and sends taps
 * on the edit and add views to its click method. bind looks up each view by id, casts it into the
 * matching field, and attaches a debouncing listener wherever a click handler is declared. unbind
 * clears the same fields afterwards. bind has to run after the layout is inflated, because every
 * lookup is a required one.
 */
package net.ixrito.wkzjapp.ui.live.base;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class BaseLiveContentsFragment$$ViewBinder<T extends BaseLiveContentsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
    target.rv = finder.castView(view, R.id.rv, "field 'rv'");
    // This view gets both a field and a click listener, so its description string names both.
    view = finder.findRequiredView(source, R.id.tv_edit, "field 'tv_edit' and method 'click'");
    target.tv_edit = finder.castView(view, R.id.tv_edit, "field 'tv_edit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
    target.ll_bottom = finder.castView(view, R.id.ll_bottom, "field 'll_bottom'");
    // The add view only has a click listener and is never stored in a field, so unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.tv_add, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Only the three stored fields are nulled; the listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.rv = null;
    target.tv_edit = null;
    target.ll_bottom = null;
  }
}
