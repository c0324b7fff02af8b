/*
 * Wires a SettingActivity to its views through ButterKnife. bind looks up each view by resource id
 * from the source via the Finder, casts it into the matching activity field, and attaches a
 * DebouncingOnClickListener that forwards the tap to target.click. unbind runs afterwards and
 * clears the eleven view fields that bind assigned. Views that only need a click handler, such as
 * rl_user_detail or ci_help, are looked up but never stored, so unbind has nothing to clear for
 * them.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;
import net.ixrito.wkzjapp.widegt.CommonItemView;

/**
 * The type parameter lets this binder fill any subclass of SettingActivity, since it only touches
 * the fields and the click method declared there.
 */
public class SettingActivity$$ViewBinder<T extends net.ixrito.wkzjapp.ui.mine.activity.SettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup reuses the single local view, so a listener must be attached right after its own
   * lookup and before the next findRequiredView overwrites the variable.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming the quoted field when the id is absent from
    // the inflated layout, so a layout missing any of these ids stops binding instead of leaving a
    // null field behind.
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = (TitleBar) finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.iv_desc, "field 'iv_desc'");
    target.iv_desc = (ImageView) finder.castView(view, R.id.iv_desc, "field 'iv_desc'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tv_desc'");
    target.tv_desc = (TextView) finder.castView(view, R.id.tv_desc, "field 'tv_desc'");
    view = finder.findRequiredView(source, R.id.ci_logout, "field 'ci_logout' and method 'click'");
    // castView checks the found view against CommonItemView and reports the field name if the
    // layout declares a different widget type under this id.
    target.ci_logout = (CommonItemView) finder.castView(view, R.id.ci_logout, "field 'ci_logout'");
    // DebouncingOnClickListener drops further taps until it re-enables itself, so a fast double
    // tap reaches click once; every listener here routes to the same target.click, which tells the
    // rows apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_clear_size, "field 'tv_clear_size'");
    target.tv_clear_size = (TextView) finder.castView(view, R.id.tv_clear_size, "field 'tv_clear_size'");
    view = finder.findRequiredView(source, R.id.sw, "field 'sw'");
    target.sw = (Switch) finder.castView(view, R.id.sw, "field 'sw'");
    view = finder.findRequiredView(source, R.id.ci_join_school, "field 'ci_join_school' and method 'click'");
    target.ci_join_school = (CommonItemView) finder.castView(view, R.id.ci_join_school, "field 'ci_join_school'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ci_memory_setting, "field 'ci_memory_setting' and method 'click'");
    target.ci_memory_setting = (CommonItemView) finder.castView(view, R.id.ci_memory_setting, "field 'ci_memory_setting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ci_reset_guide, "field 'ci_reset_guide' and method 'click'");
    target.ci_reset_guide = (CommonItemView) finder.castView(view, R.id.ci_reset_guide, "field 'ci_reset_guide'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ci_reset_advertising, "field 'ci_reset_advertising' and method 'click'");
    target.ci_reset_advertising = (CommonItemView) finder.castView(view, R.id.ci_reset_advertising, "field 'ci_reset_advertising'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.z_logout, "field 'z_logout' and method 'click'");
    target.z_logout = (CommonItemView) finder.castView(view, R.id.z_logout, "field 'z_logout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // From here on the ids carry only the click method, so the view is kept just long enough to
    // attach the listener; these match the ids in the activity's OnClick list that have no Bind
    // field.
    view = finder.findRequiredView(source, R.id.rl_user_detail, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_data_clear, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ci_rate, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ci_about_us, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ci_update, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ci_security_setting, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ci_help, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Clears only the field references; the click listeners stay attached to the views and keep
   * holding the target through their closures until the views themselves are released.
   */
  @Override
  public void unbind(T target) {
    target.ntb = null;
    target.iv_desc = null;
    target.tv_desc = null;
    target.ci_logout = null;
    target.tv_clear_size = null;
    target.sw = null;
    target.ci_join_school = null;
    target.ci_memory_setting = null;
    target.ci_reset_guide = null;
    target.ci_reset_advertising = null;
    target.z_logout = null;
  }
}
