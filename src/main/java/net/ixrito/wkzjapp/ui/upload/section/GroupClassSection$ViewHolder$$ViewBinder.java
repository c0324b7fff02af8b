/*
 * Sets the gv grid and cb checkbox of a GroupClassSection.ViewHolder: each is looked up by id as a
 * required view in the source and cast to its field's type, and unbind clears both fields so the
 * holder drops the views.
 */
package net.ixrito.wkzjapp.ui.upload.section;

import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class GroupClassSection$ViewHolder$$ViewBinder<T extends GroupClassSection.ViewHolder> implements ButterKnife.ViewBinder<T> {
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
