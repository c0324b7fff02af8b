/*
 * Finds the title bar, tab strip and view pager of a CommentManagementActivity by id and stores
 * them in its fields. unbind clears the same three fields. Each lookup uses ButterKnife's
 * findRequiredView, so a layout that lacks any of these ids fails during bind and never leaves a
 * null field behind.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;

public class CommentManagementActivity$$ViewBinder<T extends CommentManagementActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.tab, "field 'tab'");
    target.tab = finder.castView(view, R.id.tab, "field 'tab'");
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.vp, "field 'vp'");
  }

  @Override
  public void unbind(T target) {
    // Drops the references so the target no longer holds its views once it is unbound.
    target.ntb = null;
    target.tab = null;
    target.vp = null;
  }
}
