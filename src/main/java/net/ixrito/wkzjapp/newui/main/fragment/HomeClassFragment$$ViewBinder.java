/*
 * Connects HomeClassFragment's view fields and its single click handler to an inflated layout.
 * bind looks up each id in the source through the Finder, casts the view to the field's declared
 * type and stores it on the target. For the ids whose description mentions method 'click', it also
 * attaches a debouncing listener that forwards the tapped view to target.click. unbind clears the
 * same fields, so bind must run before any of them is read, and unbind once the views are no
 * longer needed.
 */
package net.ixrito.wkzjapp.newui.main.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

/**
 * The bound T extends HomeClassFragment, so this binder also fills the annotated fields that a
 * subclass inherits.
 */
public class HomeClassFragment$$ViewBinder<T extends HomeClassFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout that lacks any of these ids makes bind throw
   * instead of leaving a field null. The quoted string only names the field or method in that
   * error message.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup in turn, so a listener attached below always belongs to
    // the view found just before it.
    View view;
    view = finder.findRequiredView(source, R.id.pl, "field 'pl'");
    // castView converts the view to the field's declared type, here ProgressRelativeLayout. A
    // layout whose view has a different type fails at this point.
    target.pl = finder.castView(view, R.id.pl, "field 'pl'");
    view = finder.findRequiredView(source, R.id.root, "field 'root'");
    // root, fake_status_bar, fl_sys_msg, view_dot and ll_class_id are plain View fields, so they
    // are stored without a cast.
    target.root = view;
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.vp, "field 'vp'");
    view = finder.findRequiredView(source, R.id.ctl, "field 'ctl'");
    target.ctl = finder.castView(view, R.id.ctl, "field 'ctl'");
    view = finder.findRequiredView(source, R.id.fake_status_bar, "field 'fake_status_bar'");
    target.fake_status_bar = view;
    view = finder.findRequiredView(source, R.id.appbar, "field 'appbar'");
    target.appbar = finder.castView(view, R.id.appbar, "field 'appbar'");
    view = finder.findRequiredView(source, R.id.tv_top_class_name, "field 'tv_top_class_name' and method 'click'");
    target.tv_top_class_name = finder.castView(view, R.id.tv_top_class_name, "field 'tv_top_class_name'");
    // ButterKnife's debouncing listener ignores further clicks until the current one has been
    // handled, so a quick double tap calls click once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Every clickable id shares target.click, which picks its action from the view id.
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_class_name, "field 'tv_class_name' and method 'click'");
    target.tv_class_name = finder.castView(view, R.id.tv_class_name, "field 'tv_class_name'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_class_num, "field 'tv_class_num'");
    target.tv_class_num = finder.castView(view, R.id.tv_class_num, "field 'tv_class_num'");
    view = finder.findRequiredView(source, R.id.iv_class_logo, "field 'iv_class_logo' and method 'click'");
    target.iv_class_logo = finder.castView(view, R.id.iv_class_logo, "field 'iv_class_logo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_tiny_class, "field 'tv_tiny_class'");
    target.tv_tiny_class = finder.castView(view, R.id.tv_tiny_class, "field 'tv_tiny_class'");
    view = finder.findRequiredView(source, R.id.tv_res, "field 'tv_res'");
    target.tv_res = finder.castView(view, R.id.tv_res, "field 'tv_res'");
    view = finder.findRequiredView(source, R.id.tv_member, "field 'tv_member'");
    target.tv_member = finder.castView(view, R.id.tv_member, "field 'tv_member'");
    view = finder.findRequiredView(source, R.id.rl_guide_one, "field 'rl_guide_one'");
    target.rl_guide_one = finder.castView(view, R.id.rl_guide_one, "field 'rl_guide_one'");
    view = finder.findRequiredView(source, R.id.tv_login_class, "field 'tv_login_class'");
    target.tv_login_class = finder.castView(view, R.id.tv_login_class, "field 'tv_login_class'");
    view = finder.findRequiredView(source, R.id.tv_guide_content, "field 'tv_guide_content'");
    target.tv_guide_content = finder.castView(view, R.id.tv_guide_content, "field 'tv_guide_content'");
    view = finder.findRequiredView(source, R.id.fl_sys_msg, "field 'fl_sys_msg' and method 'click'");
    target.fl_sys_msg = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_member, "field 'rl_member' and method 'click'");
    target.rl_member = finder.castView(view, R.id.rl_member, "field 'rl_member'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fab, "field 'fab' and method 'click'");
    target.fab = finder.castView(view, R.id.fab, "field 'fab'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.view_dot, "field 'view_dot'");
    target.view_dot = view;
    view = finder.findRequiredView(source, R.id.ll_class_id, "field 'll_class_id'");
    target.ll_class_id = view;
    // From here on the views are only click targets. The fragment keeps no field for them, so only
    // a listener is attached.
    view = finder.findRequiredView(source, R.id.rl_tiny_class, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_res, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_option, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_group_chat, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_my_sign_in, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
  }

  /**
   * Nulls every field that bind stored. The click listeners stay on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.pl = null;
    target.root = null;
    target.vp = null;
    target.ctl = null;
    target.fake_status_bar = null;
    target.appbar = null;
    target.tv_top_class_name = null;
    target.tv_class_name = null;
    target.tv_class_num = null;
    target.iv_class_logo = null;
    target.tv_tiny_class = null;
    target.tv_res = null;
    target.tv_member = null;
    target.rl_guide_one = null;
    target.tv_login_class = null;
    target.tv_guide_content = null;
    target.fl_sys_msg = null;
    target.rl_member = null;
    target.fab = null;
    target.view_dot = null;
    target.ll_class_id = null;
  }
}
