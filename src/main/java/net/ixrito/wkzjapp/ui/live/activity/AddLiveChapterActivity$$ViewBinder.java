/*
 * Connects AddLiveChapterActivity to its layout. bind finds the title bar and three item rows by
 * ID in the given source, casts each one and stores it in the activity's fields. It also sends
 * clicks on all three rows to the activity's single click(View) handler, and unbind clears those
 * fields again.
 */
package net.ixrito.wkzjapp.ui.live.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.ModifyItemView;

public class AddLiveChapterActivity$$ViewBinder<T extends AddLiveChapterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the layout has no view with this ID,
    // so every ID bound here must exist.
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.pd_title, "field 'pd_title' and method 'click'");
    target.pd_title = finder.castView(view, R.id.pd_title, "field 'pd_title'");
    // The debouncing listener ignores repeated taps that come in quick succession, so a double tap
    // opens one picker, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pd_start_time, "field 'pd_start_time' and method 'click'");
    target.pd_start_time = finder.castView(view, R.id.pd_start_time, "field 'pd_start_time'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pd_live_time, "field 'pd_live_time' and method 'click'");
    target.pd_live_time = finder.castView(view, R.id.pd_live_time, "field 'pd_live_time'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.ntb = null;
    target.pd_title = null;
    target.pd_start_time = null;
    target.pd_live_time = null;
  }
}
