/*
 * Wires ClassDetailFragment to its layout views. bind looks up each required view by id in the
 * source and stores it in the matching field on the target. It attaches a debouncing click
 * listener that forwards to target.click on four views: the logo, the floating release text, the
 * group-chat view and the more view. unbind clears only the stored fields, so the listeners stay
 * on the views themselves. bind must run before the fragment touches any of these fields.
 */
package net.ixrito.wkzjapp.ui.main.home.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class ClassDetailFragment$$ViewBinder<T extends ClassDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, quoting the description, when the id is missing from the layout, so
    // every id looked up here must exist in the fragment's layout.
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'iv_logo' and method 'click'");
    target.iv_logo = finder.castView(view, R.id.iv_logo, "field 'iv_logo'");
    // The debouncing listener drops a tap that arrives before the previous one has been handled,
    // so a fast double tap reaches click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cls_name, "field 'tv_cls_name'");
    target.tv_cls_name = finder.castView(view, R.id.tv_cls_name, "field 'tv_cls_name'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tv_desc'");
    target.tv_desc = finder.castView(view, R.id.tv_desc, "field 'tv_desc'");
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.vp, "field 'vp'");
    view = finder.findRequiredView(source, R.id.tl, "field 'tl'");
    target.tl = finder.castView(view, R.id.tl, "field 'tl'");
    view = finder.findRequiredView(source, R.id.appbar, "field 'appbar'");
    target.appbar = finder.castView(view, R.id.appbar, "field 'appbar'");
    view = finder.findRequiredView(source, R.id.tv_fab, "field 'tv_fab' and method 'click'");
    target.tv_fab = finder.castView(view, R.id.tv_fab, "field 'tv_fab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_group_code, "field 'tv_group_code'");
    target.tv_group_code = finder.castView(view, R.id.tv_group_code, "field 'tv_group_code'");
    // tv_group_chat and iv_more get only a listener and no field, which is why unbind has nothing
    // to clear for them.
    view = finder.findRequiredView(source, R.id.tv_group_chat, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_more, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.iv_logo = null;
    target.tv_cls_name = null;
    target.tv_desc = null;
    target.vp = null;
    target.tl = null;
    target.appbar = null;
    target.tv_fab = null;
    target.tv_group_code = null;
  }
}
