/*
 * Fills the search screen's et_search and rv fields from the layout, and sends debounced taps on
 * tv_cancel to target.click. unbind sets the two fields back to null.
 */
package net.ixrito.wkzjapp.ui.other.base;

import android.view.View;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;
import net.ixrito.wkzjapp.R;

/**
 * Binds the views of BaseSearchActivity by id; findRequiredView fails if an id is missing from the layout.
 */
public class BaseSearchActivity$$ViewBinder<T extends BaseSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
    view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
    target.rv = finder.castView(view, R.id.rv, "field 'rv'");
    // tv_cancel is looked up only to attach its listener; no field holds it, so unbind does not
    // clear it.
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.et_search = null;
    target.rv = null;
  }
}
