/*
 * Binds the remark-creating screen's title bar, tab strip and pager to the target's fields by id,
 * and clears them on unbind.
 */
package net.ixrito.wkzjapp.newui.classmember.activity;

import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class ClassMemberCreatorRemarkActivity$$ViewBinder<T extends net.ixrito.wkzjapp.newui.classmember.activity.ClassMemberCreatorRemarkActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted field name if the layout lacks that id, so a layout change
    // shows up as soon as the screen binds.
    view = finder.findRequiredView(source, R.id.tb, "field 'tb'");
    target.tb = finder.castView(view, R.id.tb, "field 'tb'");
    view = finder.findRequiredView(source, R.id.ctl, "field 'ctl'");
    target.ctl = finder.castView(view, R.id.ctl, "field 'ctl'");
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.vp, "field 'vp'");
  }

  @Override
  public void unbind(T target) {
    target.tb = null;
    target.ctl = null;
    target.vp = null;
  }
}
