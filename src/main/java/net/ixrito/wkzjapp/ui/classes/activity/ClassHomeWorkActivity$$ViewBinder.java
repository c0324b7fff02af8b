/*
 * Binds ClassHomeWorkActivity's four view fields from the inflated layout: each id is looked up as
 * a required view, cast to the field's declared type and assigned, and unbind later clears the
 * same four fields. The text passed with each lookup names the field, so a missing id can be
 * reported against it.
 */
package net.ixrito.wkzjapp.ui.classes.activity;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;

public class ClassHomeWorkActivity$$ViewBinder<T extends ClassHomeWorkActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The one local view variable is reused, and each lookup comes right before the cast that
    // stores it.
    view = finder.findRequiredView(source, R.id.class_ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.class_ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.ir, "field 'ir'");
    target.ir = finder.castView(view, R.id.ir, "field 'ir'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'll_empty'");
    target.ll_empty = finder.castView(view, R.id.ll_empty, "field 'll_empty'");
    view = finder.findRequiredView(source, R.id.tv_empty_tips, "field 'tv_empty_tips'");
    target.tv_empty_tips = finder.castView(view, R.id.tv_empty_tips, "field 'tv_empty_tips'");
  }

  /**
   * Nulls exactly the fields that bind set, so the activity stops holding those views.
   */
  @Override
  public void unbind(T target) {
    target.ntb = null;
    target.ir = null;
    target.ll_empty = null;
    target.tv_empty_tips = null;
  }
}
