/*
 * Binds the fragment's refresh layout, list, fake status bar view and search row by id. It wires
 * the scan icon and the search bar to the fragment's click method through
 * DebouncingOnClickListener. unbind clears the four fields but does not remove the listeners.
 */
package net.ixrito.wkzjapp.ui.main.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class TinyClassFragment$$ViewBinder<T extends net.ixrito.wkzjapp.ui.main.fragment.TinyClassFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
    target.rv = finder.castView(view, R.id.rv, "field 'rv'");
    view = finder.findRequiredView(source, R.id.fake_status_bar, "field 'fake_status_bar'");
    target.fake_status_bar = finder.castView(view, R.id.fake_status_bar, "field 'fake_status_bar'");
    view = finder.findRequiredView(source, R.id.ll_search, "field 'll_search'");
    target.ll_search = finder.castView(view, R.id.ll_search, "field 'll_search'");
    // Both views call the same target.click with the tapped view, so that method receives either
    // one and must tell them apart itself.
    view = finder.findRequiredView(source, R.id.iv_scan, "method 'click'");
    // DebouncingOnClickListener ignores further taps until it re-enables itself, so a quick double
    // tap runs click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_search, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared here; the two click listeners stay on their views.
    target.refreshLayout = null;
    target.rv = null;
    target.fake_status_bar = null;
    target.ll_search = null;
  }
}
