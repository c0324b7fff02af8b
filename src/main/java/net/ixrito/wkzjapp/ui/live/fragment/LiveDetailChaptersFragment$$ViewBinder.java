/*
 * Binds LiveDetailChaptersFragment's ir and pl fields by id and clears them on unbind. Each lookup
 * fails with a message naming the field when the id is missing or the type does not match.
 */
package net.ixrito.wkzjapp.ui.live.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

/**
 * Binds the views and clicks of LiveDetailChaptersFragment by id.
 */
public class LiveDetailChaptersFragment$$ViewBinder<T extends LiveDetailChaptersFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is looked up and cast into the target's field of the same name.
    view = finder.findRequiredView(source, R.id.ir, "field 'ir'");
    target.ir = finder.castView(view, R.id.ir, "field 'ir'");
    view = finder.findRequiredView(source, R.id.pl, "field 'pl'");
    target.pl = finder.castView(view, R.id.pl, "field 'pl'");
  }

  @Override
  public void unbind(T target) {
    // Nulling both fields lets the fragment drop views it no longer shows.
    target.ir = null;
    target.pl = null;
  }
}
