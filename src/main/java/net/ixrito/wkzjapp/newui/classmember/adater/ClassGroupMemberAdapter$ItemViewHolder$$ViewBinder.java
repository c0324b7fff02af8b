/*
 * Binds a group member row's logo image and its name and description texts to the holder's fields.
 * They are found by id in the row view passed as source and nulled on unbind.
 */
package net.ixrito.wkzjapp.newui.classmember.adater;

import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class ClassGroupMemberAdapter$ItemViewHolder$$ViewBinder<T extends net.ixrito.wkzjapp.newui.classmember.adater.ClassGroupMemberAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A row layout missing any of these ids fails here, with the quoted field name, rather than
    // later when the row is filled.
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'iv_logo'");
    target.iv_logo = finder.castView(view, R.id.iv_logo, "field 'iv_logo'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tv_desc'");
    target.tv_desc = finder.castView(view, R.id.tv_desc, "field 'tv_desc'");
  }

  @Override
  public void unbind(T target) {
    target.iv_logo = null;
    target.tv_name = null;
    target.tv_desc = null;
  }
}
