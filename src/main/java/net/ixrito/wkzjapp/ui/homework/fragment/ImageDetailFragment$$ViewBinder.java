/*
 * Connects ImageDetailFragment's two annotated fields to their views. bind looks each id up in the
 * given source, fails if the view is absent, casts it to the field's type and stores it. unbind
 * clears both fields so the fragment no longer holds the views.
 */
package net.ixrito.wkzjapp.ui.homework.fragment;

import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class ImageDetailFragment$$ViewBinder<T extends net.ixrito.wkzjapp.ui.homework.fragment.ImageDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.photo_view, "field 'photoView'");
    target.photoView = finder.castView(view, R.id.photo_view, "field 'photoView'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
  }

  @Override public void unbind(T target) {
    target.photoView = null;
    target.progressBar = null;
  }
}
