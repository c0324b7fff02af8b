/*
 * Binds the title bar, tab strip and pager of CreateCourseActivity by id into its package-private
 * fields, and nulls them again on unbind. findRequiredView fails when an id is missing from the
 * inflated layout, and castView checks the view type, so these ids and field names must match the
 * activity's @Bind fields.
 */
package net.ixrito.wkzjapp.ui.course.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;

public class CreateCourseActivity$$ViewBinder<T extends net.ixrito.wkzjapp.ui.course.activity.CreateCourseActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = (NormalTitleBar) finder.castView(view, R.id.ntb, "field 'ntb'");
    view = (View) finder.findRequiredView(source, R.id.stl, "field 'stl'");
    target.stl = (CommonTabLayout) finder.castView(view, R.id.stl, "field 'stl'");
    view = (View) finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = (ViewPager) finder.castView(view, R.id.vp, "field 'vp'");
  }

  @Override
  public void unbind(T target) {
    target.ntb = null;
    target.stl = null;
    target.vp = null;
  }
}
