/*
 * Looks up the title bar, tab layout and pager of NewAddMyTinyClassFragment by id and casts them
 * into its fields. ButterKnife's findRequiredView throws if an id is absent from the layout.
 */
package net.ixrito.wkzjapp.newui.newwork.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;

public class NewAddMyTinyClassFragment$$ViewBinder<T extends NewAddMyTinyClassFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tb, "field 'tb'");
    target.tb = (TitleBar) finder.castView(view, R.id.tb, "field 'tb'");
    view = (View) finder.findRequiredView(source, R.id.tab, "field 'tabLayout'");
    target.tabLayout = (CommonTabLayout) finder.castView(view, R.id.tab, "field 'tabLayout'");
    view = (View) finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = (ViewPager) finder.castView(view, R.id.vp, "field 'vp'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields stops the fragment from holding views after its view hierarchy is
    // destroyed.
    target.tb = null;
    target.tabLayout = null;
    target.vp = null;
  }
}
