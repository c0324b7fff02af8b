/*
 * Connects the five view fields of ClassMemberRulelistAdapter.ItemViewHolder to the views with
 * matching ids under the given source, then clears them again in unbind. Each id goes through
 * findRequiredView, which reports the quoted field description when the view is absent, and
 * castView converts it to the field's declared type.
 */
package net.ixrito.wkzjapp.newui.classmember.adater;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class ClassMemberRulelistAdapter$ItemViewHolder$$ViewBinder<T extends ClassMemberRulelistAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'iv_logo'");
    target.iv_logo = finder.castView(view, R.id.iv_logo, "field 'iv_logo'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tv_desc'");
    target.tv_desc = finder.castView(view, R.id.tv_desc, "field 'tv_desc'");
    // iv_select and iv_select_text are required as well, so the rule row layout must contain both
    // ids even though the adapter shows only one of them at a time.
    view = finder.findRequiredView(source, R.id.iv_select, "field 'iv_select'");
    target.iv_select = finder.castView(view, R.id.iv_select, "field 'iv_select'");
    view = finder.findRequiredView(source, R.id.iv_select_text, "field 'iv_select_text'");
    target.iv_select_text = finder.castView(view, R.id.iv_select_text, "field 'iv_select_text'");
  }

  @Override public void unbind(T target) {
    target.iv_logo = null;
    target.tv_name = null;
    target.tv_desc = null;
    target.iv_select = null;
    target.iv_select_text = null;
  }
}
