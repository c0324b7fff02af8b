/*
 * Binds the title bar, tab strip, pager and progress layout of ModifyCourseActivity by id into its
 * package-private fields, and nulls them again on unbind. findRequiredView fails when an id is
 * missing from act_modify_course, and castView checks the type, so the ids and field names must
 * match the activity's @Bind fields, including the extra pl view used for the loading state.
 */
package net.ixrito.wkzjapp.ui.course.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;

public class ModifyCourseActivity$$ViewBinder<T extends net.ixrito.wkzjapp.ui.course.activity.ModifyCourseActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = (NormalTitleBar) finder.castView(view, R.id.ntb, "field 'ntb'");
    view = (View) finder.findRequiredView(source, R.id.stl, "field 'stl'");
    target.stl = (CommonTabLayout) finder.castView(view, R.id.stl, "field 'stl'");
    view = (View) finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = (ViewPager) finder.castView(view, R.id.vp, "field 'vp'");
    view = (View) finder.findRequiredView(source, R.id.pl, "field 'pl'");
    target.pl = (ProgressLinearLayout) finder.castView(view, R.id.pl, "field 'pl'");
  }

  @Override
  public void unbind(T target) {
    target.ntb = null;
    target.stl = null;
    target.vp = null;
    target.pl = null;
  }
}
