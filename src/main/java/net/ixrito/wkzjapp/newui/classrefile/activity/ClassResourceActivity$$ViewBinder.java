/*
 * Connects ClassResourceActivity's eleven view fields to the views with matching ids and later
 * clears them again. bind looks up each id in the given source and casts the view to the field's
 * declared type. unbind sets the same fields back to null. The ids and field names here must stay
 * in step with the @Bind annotations on the activity, or a lookup fails at bind time.
 */
package net.ixrito.wkzjapp.newui.classrefile.activity;

import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class ClassResourceActivity$$ViewBinder<T extends ClassResourceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. If an id is missing from the inflated layout, ButterKnife fails with
   * a message built from the quoted field description rather than leaving the field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.iv_add, "field 'iv_add'");
    target.iv_add = finder.castView(view, R.id.iv_add, "field 'iv_add'");
    view = finder.findRequiredView(source, R.id.iv_edit, "field 'iv_edit'");
    target.iv_edit = finder.castView(view, R.id.iv_edit, "field 'iv_edit'");
    view = finder.findRequiredView(source, R.id.search_view, "field 'search_view'");
    target.search_view = finder.castView(view, R.id.search_view, "field 'search_view'");
    view = finder.findRequiredView(source, R.id.rl_num_desc, "field 'rl_num_desc'");
    target.rl_num_desc = finder.castView(view, R.id.rl_num_desc, "field 'rl_num_desc'");
    view = finder.findRequiredView(source, R.id.tv_num_desc, "field 'tv_num_desc'");
    target.tv_num_desc = finder.castView(view, R.id.tv_num_desc, "field 'tv_num_desc'");
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tv_delete'");
    target.tv_delete = finder.castView(view, R.id.tv_delete, "field 'tv_delete'");
    view = finder.findRequiredView(source, R.id.tv_complete, "field 'tv_complete'");
    target.tv_complete = finder.castView(view, R.id.tv_complete, "field 'tv_complete'");
    view = finder.findRequiredView(source, R.id.ll_right, "field 'll_right'");
    target.ll_right = finder.castView(view, R.id.ll_right, "field 'll_right'");
  }

  /**
   * Nulls every field that bind assigned, so the activity holds no views after unbinding.
   */
  @Override public void unbind(T target) {
    target.ntb = null;
    target.iv_back = null;
    target.tv_title = null;
    target.iv_add = null;
    target.iv_edit = null;
    target.search_view = null;
    target.rl_num_desc = null;
    target.tv_num_desc = null;
    target.tv_delete = null;
    target.tv_complete = null;
    target.ll_right = null;
  }
}
