/*
 * Connects the five annotated view fields of the course-publishing activity to views in the given
 * source, then clears them again. bind looks up each id through the finder and casts the view to
 * the field's declared type; unbind nulls the same fields so the target stops holding the views.
 * The fields are only usable between the two calls.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.view.View;
import android.widget.CheckBox;

import butterknife.ButterKnife;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.publishdivision.PayDetailLayout;
import net.ixrito.wkzjapp.widegt.publishdivision.PayOrFreeSwitch;

public class SetDivisionCourseActivity$$ViewBinder<T extends net.ixrito.wkzjapp.ui.mine.activity.SetDivisionCourseActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error that findRequiredView raises when the id is
    // absent from the source, so a layout without one of these ids fails here rather than later.
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.free_switch, "field 'free_switch'");
    target.free_switch = finder.castView(view, R.id.free_switch, "field 'free_switch'");
    view = finder.findRequiredView(source, R.id.pay_detail, "field 'pay_detail'");
    target.pay_detail = finder.castView(view, R.id.pay_detail, "field 'pay_detail'");
    view = finder.findRequiredView(source, R.id.cb_publish, "field 'cb_publish'");
    target.cb_publish = finder.castView(view, R.id.cb_publish, "field 'cb_publish'");
    view = finder.findRequiredView(source, R.id.cb_not_publish, "field 'cb_not_publish'");
    target.cb_not_publish = finder.castView(view, R.id.cb_not_publish, "field 'cb_not_publish'");
  }

  @Override
  public void unbind(T target) {
    // The fields nulled here match bind field for field, so a field added to bind needs a matching
    // line here.
    target.ntb = null;
    target.free_switch = null;
    target.pay_detail = null;
    target.cb_publish = null;
    target.cb_not_publish = null;
  }
}
