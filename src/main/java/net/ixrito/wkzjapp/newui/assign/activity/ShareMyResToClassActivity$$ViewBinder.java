package net.ixrito.wkzjapp.newui.assign.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

/**
 * All four views are required, and ll_assign is bound both as a field and as the click target for
 * click().
 */
public class ShareMyResToClassActivity$$ViewBinder<T extends ShareMyResToClassActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_frg, "field 'fl_frg'");
    target.fl_frg = finder.castView(view, R.id.fl_frg, "field 'fl_frg'");
    view = finder.findRequiredView(source, R.id.tv_num_desc, "field 'tv_num_desc'");
    target.tv_num_desc = finder.castView(view, R.id.tv_num_desc, "field 'tv_num_desc'");
    view = finder.findRequiredView(source, R.id.tv_edit, "field 'tv_edit'");
    target.tv_edit = finder.castView(view, R.id.tv_edit, "field 'tv_edit'");
    view = finder.findRequiredView(source, R.id.ll_assign, "field 'll_assign' and method 'click'");
    target.ll_assign = finder.castView(view, R.id.ll_assign, "field 'll_assign'");
    // DebouncingOnClickListener ignores further clicks until it is reset on the main thread, so a
    // fast double tap gives one call to click() and opens the release screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields leaves the activity holding no views after unbinding. The click listener
    // stays on the view itself.
    target.fl_frg = null;
    target.tv_num_desc = null;
    target.tv_edit = null;
    target.ll_assign = null;
  }
}
