/*
 * Copies the title bar and list views from the layout into the target's ntb and rv fields, and
 * clears both fields again on unbind.
 */
package net.ixrito.wkzjapp.ui.homework.activity;

import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class MakeMutilQuestionActivity$$ViewBinder<T extends net.ixrito.wkzjapp.ui.homework.activity.MakeMutilQuestionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time if the layout lacks the id, so a layout missing ntb or
    // rv cannot reach the activity code.
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
    target.rv = finder.castView(view, R.id.rv, "field 'rv'");
  }

  @Override public void unbind(T target) {
    target.ntb = null;
    target.rv = null;
  }
}
