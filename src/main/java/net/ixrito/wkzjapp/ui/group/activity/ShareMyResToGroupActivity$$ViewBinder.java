/*
 * Connects the activity's layout views to its fields and sends clicks on the share button to the
 * activity's click method; unbind clears those fields again.
 */
package net.ixrito.wkzjapp.ui.group.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class ShareMyResToGroupActivity$$ViewBinder<T extends ShareMyResToGroupActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_frg, "field 'fl_frg'");
    target.fl_frg = finder.castView(view, R.id.fl_frg, "field 'fl_frg'");
    view = finder.findRequiredView(source, R.id.tv_edit, "field 'tv_edit'");
    target.tv_edit = finder.castView(view, R.id.tv_edit, "field 'tv_edit'");
    view = finder.findRequiredView(source, R.id.tv_num_desc, "field 'tv_num_desc'");
    target.tv_num_desc = finder.castView(view, R.id.tv_num_desc, "field 'tv_num_desc'");
    // One view is both a field and the click target, so the lookup description names both.
    // ButterKnife's DebouncingOnClickListener drops a second tap that arrives before the first has
    // been handled, so click runs only once per burst.
    view = finder.findRequiredView(source, R.id.ll_assign, "field 'll_assign' and method 'click'");
    target.ll_assign = finder.castView(view, R.id.ll_assign, "field 'll_assign'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Only the field references are cleared. The click listener stays on the view.
   */
  @Override public void unbind(T target) {
    target.fl_frg = null;
    target.tv_edit = null;
    target.tv_num_desc = null;
    target.ll_assign = null;
  }
}
