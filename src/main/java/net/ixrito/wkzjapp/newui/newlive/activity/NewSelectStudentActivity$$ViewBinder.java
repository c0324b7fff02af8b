/*
 * Connects the student-picker activity's title bar, search view, tab layout and pager fields to
 * views by id, and routes clicks on the search view to the activity's no-argument onViewClicked.
 * unbind nulls those four fields.
 */
package net.ixrito.wkzjapp.newui.newlive.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.flyco.tablayout.CommonTabLayout;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;
import net.ixrito.wkzjapp.widegt.search.WkzjSearchView;

public class NewSelectStudentActivity$$ViewBinder<T extends NewSelectStudentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails if the activity's layout lacks the id, so that layout must hold
    // all four ids.
    view = finder.findRequiredView(source, R.id.tb, "field 'tb'");
    target.tb = finder.castView(view, R.id.tb, "field 'tb'");
    view = finder.findRequiredView(source, R.id.search_view, "field 'searchView' and method 'onViewClicked'");
    target.searchView = finder.castView(view, R.id.search_view, "field 'searchView'");
    // Repeat clicks arriving before the first is handled are ignored by the debouncing listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tbar_title, "field 'tbarTitle'");
    target.tbarTitle = finder.castView(view, R.id.tbar_title, "field 'tbarTitle'");
    view = finder.findRequiredView(source, R.id.vp, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.vp, "field 'mViewPager'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields releases the activity's hold on these views once unbound.
    target.tb = null;
    target.searchView = null;
    target.tbarTitle = null;
    target.mViewPager = null;
  }
}
