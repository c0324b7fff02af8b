/*
 * Finds the fragment's xr and pl views by id when its layout is bound and assigns them to the
 * fields of the same names; unbind sets both back to null so the fragment keeps no old view
 * references.
 */
package net.ixrito.wkzjapp.newui.classmember.fragment;

import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class ClassMemberGroupFragment$$ViewBinder<T extends net.ixrito.wkzjapp.newui.classmember.fragment.ClassMemberGroupFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xr, "field 'xr'");
    target.xr = finder.castView(view, R.id.xr, "field 'xr'");
    view = finder.findRequiredView(source, R.id.pl, "field 'pl'");
    target.pl = finder.castView(view, R.id.pl, "field 'pl'");
  }

  @Override
  public void unbind(T target) {
    target.xr = null;
    target.pl = null;
  }
}
