/*
 * Wires the title bar and text field of EditNameActivity by looking each view up in the source by
 * id and casting it to the field's type, and clears both fields again on unbind.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;

public class EditNameActivity$$ViewBinder<T extends EditNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent; the quoted field
    // name is used in that failure message.
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.et, "field 'et'");
    target.et = finder.castView(view, R.id.et, "field 'et'");
  }

  @Override
  public void unbind(T target) {
    target.ntb = null;
    target.et = null;
  }
}
