/*
 * Binds the layout views named by resource id into the activity's fields and hooks up its click
 * handlers. bind must run before the activity touches any of these fields. It looks up each view
 * through the finder, casts it to the field's type and stores it. Two of the views also forward
 * their clicks to the activity's single onViewClicked handler. unbind sets every one of those
 * fields back to null.
 */
package net.ixrito.wkzjapp.newui.newlive.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class NewLiveDetailActivity$$ViewBinder<T extends NewLiveDetailActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the layout, and the description string names
    // the field and method in that error.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // The shared onViewClicked receives the clicked view and branches on its id. The debouncing
    // listener drops a second click that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_live_state, "field 'tvLiveState' and method 'onViewClicked'");
    target.tvLiveState = finder.castView(view, R.id.tv_live_state, "field 'tvLiveState'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_live_title, "field 'tvLiveTitle'");
    target.tvLiveTitle = finder.castView(view, R.id.tv_live_title, "field 'tvLiveTitle'");
    view = finder.findRequiredView(source, R.id.tv_lector, "field 'tvLector'");
    target.tvLector = finder.castView(view, R.id.tv_lector, "field 'tvLector'");
    view = finder.findRequiredView(source, R.id.tv_count_down, "field 'tvCountDown'");
    target.tvCountDown = finder.castView(view, R.id.tv_count_down, "field 'tvCountDown'");
    view = finder.findRequiredView(source, R.id.fl_cover, "field 'flCover'");
    target.flCover = finder.castView(view, R.id.fl_cover, "field 'flCover'");
    view = finder.findRequiredView(source, R.id.fl, "field 'fl'");
    target.fl = finder.castView(view, R.id.fl, "field 'fl'");
    view = finder.findRequiredView(source, R.id.tv_float, "field 'tvFloat'");
    target.tvFloat = finder.castView(view, R.id.tv_float, "field 'tvFloat'");
    // These lookups assign underscore-named fields, so renaming a field in the activity also means
    // changing this assignment.
    view = finder.findRequiredView(source, R.id.tv_hint, "field 'tv_hint'");
    target.tv_hint = finder.castView(view, R.id.tv_hint, "field 'tv_hint'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
    target.ll_bottom = finder.castView(view, R.id.ll_bottom, "field 'll_bottom'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the ten fields assigned in bind, so the activity stops referencing its views;
    // any use of them after this sees null.
    target.ivBack = null;
    target.tvLiveState = null;
    target.tvLiveTitle = null;
    target.tvLector = null;
    target.tvCountDown = null;
    target.flCover = null;
    target.fl = null;
    target.tvFloat = null;
    target.tv_hint = null;
    target.ll_bottom = null;
  }
}
