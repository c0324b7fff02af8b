/*
 * Copies the four views that WriteCommentActivity uses from its inflated layout into the
 * activity's fields in bind, and sets those fields back to null in unbind so the activity stops
 * holding the views.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.willy.ratingbar.ScaleRatingBar;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;

public class WriteCommentActivity$$ViewBinder<T extends WriteCommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from source, so a layout missing any of these
    // ids fails at bind time; the quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
    target.et_content = finder.castView(view, R.id.et_content, "field 'et_content'");
    // The layout id scaleRatingBar fills the field named rate, so the quoted name follows the
    // field, not the id.
    view = finder.findRequiredView(source, R.id.scaleRatingBar, "field 'rate'");
    target.rate = finder.castView(view, R.id.scaleRatingBar, "field 'rate'");
    view = finder.findRequiredView(source, R.id.cb, "field 'cb'");
    target.cb = finder.castView(view, R.id.cb, "field 'cb'");
  }

  @Override
  public void unbind(T target) {
    target.ntb = null;
    target.et_content = null;
    target.rate = null;
    target.cb = null;
  }
}
