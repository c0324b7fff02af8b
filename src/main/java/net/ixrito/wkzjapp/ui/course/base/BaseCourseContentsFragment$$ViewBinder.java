/*
 * Wires BaseCourseContentsFragment's views after its layout is inflated. bind looks up the edit
 * and add text views and the list by id, stores them in the target's fields, and sends taps on
 * both text views to the target's click method through debouncing listeners. unbind clears the
 * same three fields so the fragment keeps no view references after teardown.
 */
package net.ixrito.wkzjapp.ui.course.base;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class BaseCourseContentsFragment$$ViewBinder<T extends BaseCourseContentsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error when the layout lacks the id, so tv_edit, tv_add and rv
    // must all exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.tv_edit, "field 'tv_edit' and method 'click'");
    target.tv_edit = finder.castView(view, R.id.tv_edit, "field 'tv_edit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_add, "field 'tv_add' and method 'click'");
    target.tv_add = finder.castView(view, R.id.tv_add, "field 'tv_add'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rv, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rv, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the listeners set in bind stay on the views
    // themselves.
    target.tv_edit = null;
    target.tv_add = null;
    target.mRecyclerView = null;
  }
}
