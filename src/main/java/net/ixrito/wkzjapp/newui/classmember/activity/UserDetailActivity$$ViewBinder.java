/*
 * Connects the user-detail layout to its activity. bind finds nine views by id and stores eight of
 * them in the target's same-named fields. It attaches debounced listeners to the submit,
 * performance, remark-row and to-space views, all calling the target's single click method, which
 * branches on the view id. unbind nulls the eight stored fields.
 */
package net.ixrito.wkzjapp.newui.classmember.activity;

import android.view.View;

import butterknife.ButterKnife;

public class UserDetailActivity$$ViewBinder<T extends net.ixrito.wkzjapp.newui.classmember.activity.UserDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, net.ixrito.wkzjapp.R.id.tb, "field 'tb'");
    target.tb = finder.castView(view, net.ixrito.wkzjapp.R.id.tb, "field 'tb'");
    view = finder.findRequiredView(source, net.ixrito.wkzjapp.R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, net.ixrito.wkzjapp.R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, net.ixrito.wkzjapp.R.id.iv_logo, "field 'iv_logo'");
    target.iv_logo = finder.castView(view, net.ixrito.wkzjapp.R.id.iv_logo, "field 'iv_logo'");
    // For views that are both a field and a click target, the same looked-up view is cast into the
    // field and given the listener, so both refer to one instance.
    view = finder.findRequiredView(source, net.ixrito.wkzjapp.R.id.tv_submit, "field 'tv_submit' and method 'click'");
    target.tv_submit = finder.castView(view, net.ixrito.wkzjapp.R.id.tv_submit, "field 'tv_submit'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, net.ixrito.wkzjapp.R.id.tv_performance, "field 'tv_performance' and method 'click'");
    target.tv_performance = finder.castView(view, net.ixrito.wkzjapp.R.id.tv_performance, "field 'tv_performance'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.click(p0);
      }
    });
    // tv_remark is stored but gets no listener; the clickable area for the remark is the ll_remark
    // row.
    view = finder.findRequiredView(source, net.ixrito.wkzjapp.R.id.tv_remark, "field 'tv_remark'");
    target.tv_remark = finder.castView(view, net.ixrito.wkzjapp.R.id.tv_remark, "field 'tv_remark'");
    view = finder.findRequiredView(source, net.ixrito.wkzjapp.R.id.ll_remark, "field 'll_remark' and method 'click'");
    target.ll_remark = finder.castView(view, net.ixrito.wkzjapp.R.id.ll_remark, "field 'll_remark'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, net.ixrito.wkzjapp.R.id.txt_remark, "field 'txt_remark'");
    target.txt_remark = finder.castView(view, net.ixrito.wkzjapp.R.id.txt_remark, "field 'txt_remark'");
    // tv_to_space is found only to carry its listener and is never stored, which is why unbind
    // does not touch it.
    view = finder.findRequiredView(source, net.ixrito.wkzjapp.R.id.tv_to_space, "method 'click'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.click(p0);
      }
    });
  }

  /**
   * The listeners set in bind remain on the views; only the eight field references are released.
   */
  @Override public void unbind(T target) {
    target.tb = null;
    target.tv_name = null;
    target.iv_logo = null;
    target.tv_submit = null;
    target.tv_performance = null;
    target.tv_remark = null;
    target.ll_remark = null;
    target.txt_remark = null;
  }
}
