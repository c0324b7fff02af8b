/*
 * Fills the activity's four view fields from its layout and wires one click handler. bind looks up
 * each view by id, casts it to the field's type and stores it on the target. unbind sets the same
 * fields back to null so the views are not held after teardown.
 */
package net.ixrito.wkzjapp.ui.homework.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class AddMyTinyClassToAnalysisActivity$$ViewBinder<T extends AddMyTinyClassToAnalysisActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing, so on return every
    // field below has been set.
    view = finder.findRequiredView(source, R.id.fl_frg, "field 'fl_frg'");
    target.fl_frg = (FrameLayout) finder.castView(view, R.id.fl_frg, "field 'fl_frg'");
    view = finder.findRequiredView(source, R.id.tv_edit, "field 'tv_edit'");
    target.tv_edit = (TextView) finder.castView(view, R.id.tv_edit, "field 'tv_edit'");
    view = finder.findRequiredView(source, R.id.tv_num_desc, "field 'tv_num_desc'");
    target.tv_num_desc = (TextView) finder.castView(view, R.id.tv_num_desc, "field 'tv_num_desc'");
    view = finder.findRequiredView(source, R.id.ll_assign, "field 'll_assign' and method 'click'");
    target.ll_assign = (TextView) finder.castView(view, R.id.ll_assign, "field 'll_assign'");
    // Clicks on ll_assign pass through a debouncing listener, which collapses quick repeated taps
    // before they reach target.click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.fl_frg = null;
    target.tv_edit = null;
    target.tv_num_desc = null;
    target.ll_assign = null;
  }
}
