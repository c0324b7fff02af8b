/*
 * Finds the title bar, tab strip and view pager of CreateLiveActivity by ID, casts each to its
 * widget type and stores it in the activity's fields. unbind sets the same three fields back to
 * null.
 */
package net.ixrito.wkzjapp.ui.live.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;

public class CreateLiveActivity$$ViewBinder<T extends CreateLiveActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each lookup fails with its quoted description when the layout has no view with that ID.
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = (NormalTitleBar) finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.stl, "field 'stl'");
    target.stl = (CommonTabLayout) finder.castView(view, R.id.stl, "field 'stl'");
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = (ViewPager) finder.castView(view, R.id.vp, "field 'vp'");
  }

  @Override public void unbind(T target) {
    target.ntb = null;
    target.stl = null;
    target.vp = null;
  }
}
