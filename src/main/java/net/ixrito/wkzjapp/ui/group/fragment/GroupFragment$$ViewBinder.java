/*
 * Binds GroupFragment's layout views to its fields and sends clicks to its click method. bind
 * finds each view by id in source, casts it to the field's type and stores it on the target. The
 * floating button frame and the group chat view each get a DebouncingOnClickListener that calls
 * target.click. unbind nulls the six fields so the fragment keeps no view references, but leaves
 * the listeners on the views.
 */
package net.ixrito.wkzjapp.ui.group.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.flyco.tablayout.CommonTabLayout;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.viewpager.NoScrollViewPager;

public class GroupFragment$$ViewBinder<T extends net.ixrito.wkzjapp.ui.group.fragment.GroupFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing, and the quoted text names the field in the
    // error, so a layout without any of these ids fails here.
    view = finder.findRequiredView(source, R.id.tv_group_name, "field 'tv_group_name'");
    target.tv_group_name = (AppCompatTextView) finder.castView(view, R.id.tv_group_name, "field 'tv_group_name'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tv_desc'");
    target.tv_desc = (AppCompatTextView) finder.castView(view, R.id.tv_desc, "field 'tv_desc'");
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = (NoScrollViewPager) finder.castView(view, R.id.vp, "field 'vp'");
    view = finder.findRequiredView(source, R.id.tl, "field 'tl'");
    target.tl = (CommonTabLayout) finder.castView(view, R.id.tl, "field 'tl'");
    view = finder.findRequiredView(source, R.id.appbar, "field 'appbar'");
    target.appbar = (AppBarLayout) finder.castView(view, R.id.appbar, "field 'appbar'");
    view = finder.findRequiredView(source, R.id.fl_fab, "field 'fl_fab' and method 'click'");
    target.fl_fab = (FrameLayout) finder.castView(view, R.id.fl_fab, "field 'fl_fab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
    // tv_group_chat is looked up only for its click listener; no field keeps it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_group_chat, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tv_group_name = null;
    target.tv_desc = null;
    target.vp = null;
    target.tl = null;
    target.appbar = null;
    target.fl_fab = null;
  }
}
