/*
 * Attaches CourseResActivity's ntb, rv and pl fields to views of its layout. bind looks each one
 * up by id, casts it and stores it on the target; unbind clears the same three fields.
 */
package net.ixrito.wkzjapp.ui.course.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

/**
 * Binds the views and clicks of CourseResActivity by id.
 */
public class CourseResActivity$$ViewBinder<T extends CourseResActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes the lookup fail, with the quoted field description in the message.
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
    target.rv = finder.castView(view, R.id.rv, "field 'rv'");
    view = finder.findRequiredView(source, R.id.pl, "field 'pl'");
    target.pl = finder.castView(view, R.id.pl, "field 'pl'");
  }

  @Override
  public void unbind(T target) {
    target.ntb = null;
    target.rv = null;
    target.pl = null;
  }
}
