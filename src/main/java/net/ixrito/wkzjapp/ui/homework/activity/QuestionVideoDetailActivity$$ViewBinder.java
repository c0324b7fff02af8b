/*
 * Wires the title bar and pull pager into QuestionVideoDetailActivity fields by id, failing if
 * either is missing from the layout; unbind clears both fields.
 */
package net.ixrito.wkzjapp.ui.homework.activity;

import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class QuestionVideoDetailActivity$$ViewBinder<T extends QuestionVideoDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.pvp, "field 'pvp'");
    target.pvp = finder.castView(view, R.id.pvp, "field 'pvp'");
  }

  @Override public void unbind(T target) {
    target.ntb = null;
    target.pvp = null;
  }
}
