/*
 * Binds BaseCourseResFragment's list and edit button into its fields and sends taps on the edit
 * and add buttons to its click method through debouncing listeners. The add view is looked up only
 * to attach its listener and is never stored, so unbind clears just rv and tv_edit.
 */
package net.ixrito.wkzjapp.ui.course.base;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class BaseCourseResFragment$$ViewBinder<T extends BaseCourseResFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
    target.rv = finder.castView(view, R.id.rv, "field 'rv'");
    view = finder.findRequiredView(source, R.id.tv_edit, "field 'tv_edit' and method 'click'");
    target.tv_edit = finder.castView(view, R.id.tv_edit, "field 'tv_edit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The lookup still fails if the layout lacks tv_add, even though no field keeps it.
    view = finder.findRequiredView(source, R.id.tv_add, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only field references are cleared; both click listeners stay on their views.
    target.rv = null;
    target.tv_edit = null;
  }
}
