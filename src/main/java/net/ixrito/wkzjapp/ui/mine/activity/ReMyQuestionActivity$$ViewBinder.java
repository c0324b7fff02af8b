/*
 * Binds the views of ReMyQuestionActivity into its fields and wires its two click handlers, as a
 * ButterKnife view binder. bind looks up each id in source through the finder, casts the view to
 * the field's declared type and stores it. tv_complete and cb_choose_all also get a listener that
 * forwards to target.click. unbind clears the same six fields.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class ReMyQuestionActivity$$ViewBinder<T extends net.ixrito.wkzjapp.ui.mine.activity.ReMyQuestionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, and the quoted description goes into that
    // error message, so a layout lacking any of these ids fails at bind time.
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.vp, "field 'vp'");
    view = finder.findRequiredView(source, R.id.tl, "field 'tl'");
    target.tl = finder.castView(view, R.id.tl, "field 'tl'");
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.rl_edit_top, "field 'rl_edit_top'");
    target.rl_edit_top = finder.castView(view, R.id.rl_edit_top, "field 'rl_edit_top'");
    view = finder.findRequiredView(source, R.id.tv_complete, "field 'tv_complete' and method 'click'");
    target.tv_complete = finder.castView(view, R.id.tv_complete, "field 'tv_complete'");
    // ButterKnife's debouncing listener filters rapid repeat clicks before doClick passes the view
    // on to click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_choose_all, "field 'cb_choose_all' and method 'click'");
    target.cb_choose_all = finder.castView(view, R.id.cb_choose_all, "field 'cb_choose_all'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners set in bind stay on the views.
    target.vp = null;
    target.tl = null;
    target.ntb = null;
    target.rl_edit_top = null;
    target.tv_complete = null;
    target.cb_choose_all = null;
  }
}
