/*
 * Binds the activity's fragment container, count label, edit label and confirm view by id, and
 * sends taps on the confirm view to the activity's click method through a debouncing listener.
 * findRequiredView fails when an id is missing from the layout, and castView fails when the view's
 * class does not match the field. unbind clears only the four fields; the listener stays on the
 * view.
 */
package net.ixrito.wkzjapp.ui.course.base;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class BaseAddTinyClassToCourseActivity$$ViewBinder<T extends BaseAddTinyClassToCourseActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_frg, "field 'fl_frg'");
    target.fl_frg = finder.castView(view, R.id.fl_frg, "field 'fl_frg'");
    view = finder.findRequiredView(source, R.id.tv_num_desc, "field 'tv_num_desc'");
    target.tv_num_desc = finder.castView(view, R.id.tv_num_desc, "field 'tv_num_desc'");
    view = finder.findRequiredView(source, R.id.tv_edit, "field 'tv_edit'");
    target.tv_edit = finder.castView(view, R.id.tv_edit, "field 'tv_edit'");
    view = finder.findRequiredView(source, R.id.ll_assign, "field 'll_assign' and method 'click'");
    target.ll_assign = finder.castView(view, R.id.ll_assign, "field 'll_assign'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.fl_frg = null;
    target.tv_num_desc = null;
    target.tv_edit = null;
    target.ll_assign = null;
  }
}
