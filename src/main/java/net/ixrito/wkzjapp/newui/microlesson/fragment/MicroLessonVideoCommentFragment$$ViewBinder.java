/*
 * Sets the fragment's xr and pfl fields from views found by id in the source, and clears both in
 * unbind; the fields hold views only between bind and unbind.
 */
package net.ixrito.wkzjapp.newui.microlesson.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

/**
 * Binds the views and clicks of MicroLessonVideoCommentFragment by id.
 */
public class MicroLessonVideoCommentFragment$$ViewBinder<T extends MicroLessonVideoCommentFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the layout lacks this id, and the quoted text names the field in
    // that failure.
    view = finder.findRequiredView(source, R.id.xr, "field 'xr'");
    target.xr = finder.castView(view, R.id.xr, "field 'xr'");
    view = finder.findRequiredView(source, R.id.pfl, "field 'pfl'");
    target.pfl = finder.castView(view, R.id.pfl, "field 'pfl'");
  }

  @Override
  public void unbind(T target) {
    target.xr = null;
    target.pfl = null;
  }
}
