/*
 * Connects ReCorrectHomeworkActivity to its views: bind looks up the required rv and ntb views and
 * casts them into the target's fields, then routes clicks on tv_re_correct to target.click. unbind
 * clears the two fields. A view that is absent from the layout makes findRequiredView fail while
 * binding.
 */
package net.ixrito.wkzjapp.ui.classes.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ReCorrectHomeworkActivity$$ViewBinder<T extends net.ixrito.wkzjapp.ui.classes.activity.ReCorrectHomeworkActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, net.ixrito.wkzjapp.R.id.rv, "field 'rv'");
    target.rv = finder.castView(view, net.ixrito.wkzjapp.R.id.rv, "field 'rv'");
    view = finder.findRequiredView(source, net.ixrito.wkzjapp.R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, net.ixrito.wkzjapp.R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, net.ixrito.wkzjapp.R.id.tv_re_correct, "method 'click'");
    // The debouncing listener ignores repeat taps that arrive before it re-enables itself, so a
    // rapid double tap calls click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.click(p0
        );
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.rv = null;
    target.ntb = null;
  }
}
