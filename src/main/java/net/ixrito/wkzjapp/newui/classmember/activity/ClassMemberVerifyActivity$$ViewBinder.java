/*
 * Connects the member-review screen's layout to its activity. bind finds five required views by id
 * and casts each into the same-named field on the target. It then gives the refuse, agree and
 * user-row views debounced listeners that all call the target's one click method, which tells them
 * apart by view id. unbind clears the five view fields again.
 */
package net.ixrito.wkzjapp.newui.classmember.activity;

import android.view.View;

import butterknife.ButterKnife;

public class ClassMemberVerifyActivity$$ViewBinder<T extends net.ixrito.wkzjapp.newui.classmember.activity.ClassMemberVerifyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, net.ixrito.wkzjapp.R.id.tb, "field 'tb'");
    target.tb = finder.castView(view, net.ixrito.wkzjapp.R.id.tb, "field 'tb'");
    view = finder.findRequiredView(source, net.ixrito.wkzjapp.R.id.iv_logo, "field 'iv_logo'");
    target.iv_logo = finder.castView(view, net.ixrito.wkzjapp.R.id.iv_logo, "field 'iv_logo'");
    view = finder.findRequiredView(source, net.ixrito.wkzjapp.R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, net.ixrito.wkzjapp.R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, net.ixrito.wkzjapp.R.id.tv_verify_msg, "field 'tv_verify_msg'");
    target.tv_verify_msg = finder.castView(view, net.ixrito.wkzjapp.R.id.tv_verify_msg, "field 'tv_verify_msg'");
    view = finder.findRequiredView(source, net.ixrito.wkzjapp.R.id.et_refuse_msg, "field 'et_refuse_msg'");
    target.et_refuse_msg = finder.castView(view, net.ixrito.wkzjapp.R.id.et_refuse_msg, "field 'et_refuse_msg'");
    // These three views are looked up only to carry their listeners and are not kept in fields.
    // findRequiredView fails if the layout lacks any of them.
    view = finder.findRequiredView(source, net.ixrito.wkzjapp.R.id.tv_refuse, "method 'click'");
    // The debouncing listener ignores a click that comes right after another, so a double tap on
    // refuse or agree calls click once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, net.ixrito.wkzjapp.R.id.tv_agree, "method 'click'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, net.ixrito.wkzjapp.R.id.rl_user, "method 'click'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.click(p0);
      }
    });
  }

  /**
   * Only the field references are nulled; the listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.tb = null;
    target.iv_logo = null;
    target.tv_name = null;
    target.tv_verify_msg = null;
    target.et_refuse_msg = null;
  }
}
