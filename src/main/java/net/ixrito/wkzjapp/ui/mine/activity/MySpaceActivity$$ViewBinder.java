/*
 * Ties the personal-space layout to MySpaceActivity: the header views (avatar, name, address,
 * count, follow label and its container, add icon), the tab strip, the view pager and the title
 * bar. Only the avatar gets a click handler, which sends its taps to target.click through a
 * debouncing listener. unbind clears all ten fields.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;

public class MySpaceActivity$$ViewBinder<T extends MySpaceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // iv_logo is the only view this binder sends to click. ll_follow and iv_add are bound only as
    // fields, so any taps on them must be handled by listeners set somewhere else.
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'iv_logo' and method 'click'");
    target.iv_logo = finder.castView(view, R.id.iv_logo, "field 'iv_logo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
    target.tv_address = finder.castView(view, R.id.tv_address, "field 'tv_address'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'");
    target.tv_count = finder.castView(view, R.id.tv_count, "field 'tv_count'");
    view = finder.findRequiredView(source, R.id.tv_follow, "field 'tv_follow'");
    target.tv_follow = finder.castView(view, R.id.tv_follow, "field 'tv_follow'");
    view = finder.findRequiredView(source, R.id.ll_follow, "field 'll_follow'");
    target.ll_follow = finder.castView(view, R.id.ll_follow, "field 'll_follow'");
    view = finder.findRequiredView(source, R.id.iv_add, "field 'iv_add'");
    target.iv_add = finder.castView(view, R.id.iv_add, "field 'iv_add'");
    // tab and vp are bound separately, and nothing in this binder links the TabLayout to the
    // ViewPager.
    view = finder.findRequiredView(source, R.id.tab, "field 'tab'");
    target.tab = finder.castView(view, R.id.tab, "field 'tab'");
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.vp, "field 'vp'");
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
  }

  @Override
  public void unbind(T target) {
    // After unbind, code that touches these fields gets null, while the avatar's listener still
    // refers to target.
    target.iv_logo = null;
    target.tv_name = null;
    target.tv_address = null;
    target.tv_count = null;
    target.tv_follow = null;
    target.ll_follow = null;
    target.iv_add = null;
    target.tab = null;
    target.vp = null;
    target.ntb = null;
  }
}
