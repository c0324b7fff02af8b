/*
 * Wires the share screen's views into ReleaseClassShareActivity. bind looks up each required view
 * by id and casts it into the matching field, and it routes taps on the release button to the
 * activity's click method. unbind clears those same fields.
 */
package net.ixrito.wkzjapp.ui.homework.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class ReleaseClassShareActivity$$ViewBinder<T extends net.ixrito.wkzjapp.ui.homework.activity.ReleaseClassShareActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ir, "field 'ir'");
    target.ir = finder.castView(view, R.id.ir, "field 'ir'");
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.tv_release_resource, "field 'tv_release_resource' and method 'click'");
    target.tv_release_resource = finder.castView(view, R.id.tv_release_resource, "field 'tv_release_resource'");
    // The debouncing listener collapses rapid repeated taps on the release button before they
    // reach click.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.ir = null;
    target.ntb = null;
    target.tv_release_resource = null;
  }
}
