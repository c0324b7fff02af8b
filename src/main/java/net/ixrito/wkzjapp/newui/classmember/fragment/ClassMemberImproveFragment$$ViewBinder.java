/*
 * Binds the six view fields of ClassMemberImproveFragment by id. bind looks up each required view
 * in source and casts it into the matching field of target. unbind clears the same six fields, and
 * ButterKnife.unbind in the fragment's onDestroyView reaches it.
 */
package net.ixrito.wkzjapp.newui.classmember.fragment;

import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class ClassMemberImproveFragment$$ViewBinder<T extends ClassMemberImproveFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails at bind time if the layout lacks the id, and the quoted field
    // name goes into that failure message.
    view = finder.findRequiredView(source, R.id.xr, "field 'xr'");
    target.xr = finder.castView(view, R.id.xr, "field 'xr'");
    view = finder.findRequiredView(source, R.id.pl, "field 'pl'");
    target.pl = finder.castView(view, R.id.pl, "field 'pl'");
    view = finder.findRequiredView(source, R.id.rb_study, "field 'rbStudy'");
    target.rbStudy = finder.castView(view, R.id.rb_study, "field 'rbStudy'");
    view = finder.findRequiredView(source, R.id.rb_tissue, "field 'rbTissue'");
    target.rbTissue = finder.castView(view, R.id.rb_tissue, "field 'rbTissue'");
    view = finder.findRequiredView(source, R.id.rb_quality, "field 'rbQuality'");
    target.rbQuality = finder.castView(view, R.id.rb_quality, "field 'rbQuality'");
    view = finder.findRequiredView(source, R.id.rg_tag, "field 'rgTag'");
    target.rgTag = finder.castView(view, R.id.rg_tag, "field 'rgTag'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field means the fragment keeps no references to views once its view is
    // destroyed.
    target.xr = null;
    target.pl = null;
    target.rbStudy = null;
    target.rbTissue = null;
    target.rbQuality = null;
    target.rgTag = null;
  }
}
