/*
 * Connects the four view fields of ClassMemberRulelistAdapter.AddViewHoder to the views with
 * matching ids under the given source. bind looks up each id with findRequiredView, which reports
 * the quoted field description if the view is missing, then casts it to the field's type with
 * castView. unbind sets the same four fields back to null, so the holder no longer references
 * those views.
 */
package net.ixrito.wkzjapp.newui.classmember.adater;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.thinkcool.circletextimageview.CircleTextImageView;

import net.ixrito.wkzjapp.R;

public class ClassMemberRulelistAdapter$AddViewHoder$$ViewBinder<T extends ClassMemberRulelistAdapter.AddViewHoder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tv_desc'");
    target.tv_desc = finder.castView(view, R.id.tv_desc, "field 'tv_desc'");
    view = finder.findRequiredView(source, R.id.ctl_add, "field 'ctl_add'");
    target.ctl_add = finder.castView(view, R.id.ctl_add, "field 'ctl_add'");
    view = finder.findRequiredView(source, R.id.ll_add_item, "field 'll_add_item'");
    target.ll_add_item = finder.castView(view, R.id.ll_add_item, "field 'll_add_item'");
  }

  @Override public void unbind(T target) {
    target.tv_name = null;
    target.tv_desc = null;
    target.ctl_add = null;
    target.ll_add_item = null;
  }
}
