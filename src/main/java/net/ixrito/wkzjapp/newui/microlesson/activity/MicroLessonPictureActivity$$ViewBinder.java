/*
 * Wires MicroLessonPictureActivity's title bar and picture view by resource id when bound, and
 * clears both fields when unbound. findRequiredView fails when the layout lacks an id.
 */
package net.ixrito.wkzjapp.newui.microlesson.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

/**
 * Binds the views and clicks of MicroLessonPictureActivity by id.
 */
public class MicroLessonPictureActivity$$ViewBinder<T extends MicroLessonPictureActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.iv_picture, "field 'iv_picture'");
    target.iv_picture = finder.castView(view, R.id.iv_picture, "field 'iv_picture'");
  }

  @Override
  public void unbind(T target) {
    // Nulling drops the view references once the screen is unbound.
    target.ntb = null;
    target.iv_picture = null;
  }
}
