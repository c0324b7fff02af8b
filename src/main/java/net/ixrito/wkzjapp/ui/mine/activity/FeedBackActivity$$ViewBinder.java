/*
 * Connects a FeedBackActivity to its views by id: the title bar and three text fields become
 * fields of the target. The join-group view routes its clicks to the target's doClick. Every
 * lookup is required, so a missing id fails during bind.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;

public class FeedBackActivity$$ViewBinder<T extends FeedBackActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.et_desc, "field 'et_desc'");
    target.et_desc = finder.castView(view, R.id.et_desc, "field 'et_desc'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
    target.et_name = finder.castView(view, R.id.et_name, "field 'et_name'");
    view = finder.findRequiredView(source, R.id.et_contact, "field 'et_contact'");
    target.et_contact = finder.castView(view, R.id.et_contact, "field 'et_contact'");
    // This view is not kept in a field; it is only looked up to attach the click handler.
    view = finder.findRequiredView(source, R.id.tv_joingroup, "method 'doClick'");
    // ButterKnife's DebouncingOnClickListener filters out rapid repeat clicks, so a double tap
    // calls doClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
  }

  /**
   * Only the four view fields are cleared. The click listener set in bind stays on its view.
   */
  @Override
  public void unbind(T target) {
    target.ntb = null;
    target.et_desc = null;
    target.et_name = null;
    target.et_contact = null;
  }
}
