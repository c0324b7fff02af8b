/*
 * Ties the title bar and the list of NewModifyTinyClassActivity to its ntb and rv fields, and
 * nulls both on unbind. No click handlers are set.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;

public class NewModifyTinyClassActivity$$ViewBinder<T extends NewModifyTinyClassActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    // castView casts to the field's declared type, so the view with id rv must be of that type in
    // the layout.
    view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
    target.rv = finder.castView(view, R.id.rv, "field 'rv'");
  }

  @Override
  public void unbind(T target) {
    target.ntb = null;
    target.rv = null;
  }
}
