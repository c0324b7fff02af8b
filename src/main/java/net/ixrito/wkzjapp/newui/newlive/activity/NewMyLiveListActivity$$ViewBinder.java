/*
 * Connects the list activity's view fields to views in its layout by id, and sends clicks on the
 * back image and the floating text to the activity's onViewClicked. unbind sets the five fields
 * back to null.
 */
package net.ixrito.wkzjapp.newui.newlive.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.flyco.tablayout.CommonTabLayout;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.search.WkzjSearchView;

public class NewMyLiveListActivity$$ViewBinder<T extends NewMyLiveListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing, so the layout must contain every id looked up
    // here. The quoted description names the field and method in that failure message.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // DebouncingOnClickListener ignores a repeat click that arrives before the first has been
    // handled, so a quick double tap on back or the floating text acts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tbar_title, "field 'tbarTitle'");
    target.tbarTitle = finder.castView(view, R.id.tbar_title, "field 'tbarTitle'");
    view = finder.findRequiredView(source, R.id.search_view, "field 'searchView'");
    target.searchView = finder.castView(view, R.id.search_view, "field 'searchView'");
    view = finder.findRequiredView(source, R.id.vp, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.vp, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.tv_float, "field 'tvFloat' and method 'onViewClicked'");
    target.tvFloat = finder.castView(view, R.id.tv_float, "field 'tvFloat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling each field drops the activity's references to its views after unbind. The click
    // listeners set in bind remain attached to the views themselves.
    target.ivBack = null;
    target.tbarTitle = null;
    target.searchView = null;
    target.mViewPager = null;
    target.tvFloat = null;
  }
}
