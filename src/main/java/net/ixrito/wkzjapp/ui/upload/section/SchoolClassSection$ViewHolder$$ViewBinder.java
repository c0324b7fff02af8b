/*
 * Fills the gv grid and cb checkbox of a SchoolClassSection.ViewHolder by finding each required
 * view by id in the source and casting it to the field's type; unbind nulls both fields, releasing
 * the views.
 */
package net.ixrito.wkzjapp.ui.upload.section;

import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class SchoolClassSection$ViewHolder$$ViewBinder<T extends SchoolClassSection.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv, "field 'gv'");
    target.gv = finder.castView(view, R.id.gv, "field 'gv'");
    view = finder.findRequiredView(source, R.id.cb, "field 'cb'");
    target.cb = finder.castView(view, R.id.cb, "field 'cb'");
  }

  @Override public void unbind(T target) {
    target.gv = null;
    target.cb = null;
  }
}
