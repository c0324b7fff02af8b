/*
 * Binds the one name text of this holder's row to its tv_name field by id, and clears that field
 * on unbind.
 */
package net.ixrito.wkzjapp.newui.classmember.adater;

import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class ClassMemberAdapter$AddViewHoder$$ViewBinder<T extends net.ixrito.wkzjapp.newui.classmember.adater.ClassMemberAdapter.AddViewHoder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails with the quoted field name if the row layout has no tv_name id.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
  }

  @Override
  public void unbind(T target) {
    target.tv_name = null;
  }
}
