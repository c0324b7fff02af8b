/*
 * Binds the remarks screen's title bar, scroll container, date label and count label to the
 * target's fields by id. unbind sets all four back to null.
 */
package net.ixrito.wkzjapp.newui.classmember.activity;

import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class ClassMemberCommentActivity$$ViewBinder<T extends net.ixrito.wkzjapp.newui.classmember.activity.ClassMemberCommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tb, "field 'tb'");
    target.tb = finder.castView(view, R.id.tb, "field 'tb'");
    // The target declares nscroll_item public, unlike the other three fields, so code outside the
    // package can reach the scroll view.
    view = finder.findRequiredView(source, R.id.nscroll_item, "field 'nscroll_item'");
    target.nscroll_item = finder.castView(view, R.id.nscroll_item, "field 'nscroll_item'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tv_date'");
    target.tv_date = finder.castView(view, R.id.tv_date, "field 'tv_date'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'");
    target.tv_count = finder.castView(view, R.id.tv_count, "field 'tv_count'");
  }

  @Override
  public void unbind(T target) {
    target.tb = null;
    target.nscroll_item = null;
    target.tv_date = null;
    target.tv_count = null;
  }
}
