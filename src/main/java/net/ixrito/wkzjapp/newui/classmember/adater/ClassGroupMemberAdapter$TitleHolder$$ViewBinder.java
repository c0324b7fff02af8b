/*
 * Binds the group-name text of a heading row to the holder's field, found by id in the row view
 * given as source, and clears it on unbind.
 */
package net.ixrito.wkzjapp.newui.classmember.adater;

import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class ClassGroupMemberAdapter$TitleHolder$$ViewBinder<T extends net.ixrito.wkzjapp.newui.classmember.adater.ClassGroupMemberAdapter.TitleHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_group_name, "field 'tv_group_name'");
    target.tv_group_name = finder.castView(view, R.id.tv_group_name, "field 'tv_group_name'");
  }

  @Override
  public void unbind(T target) {
    target.tv_group_name = null;
  }
}
