/*
 * Looks up the personal-space fragment's views by id and wires them to it. Fourteen views are
 * stored in the fragment's fields, and eighteen views get click listeners that all forward to the
 * fragment's single click(View) handler. bind must run after the layout exists and before any
 * field is used. unbind clears only the fourteen stored references and leaves the listeners on the
 * views. Every lookup is required, so a layout missing an id, or holding a view of another type,
 * fails inside bind with the quoted description naming the field or method involved.
 */
package net.ixrito.wkzjapp.newui.main.fragment;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.CircleImageView;
import net.ixrito.wkzjapp.widegt.SettingItemView;
import net.ixrito.wkzjapp.widegt.scrollview.RangScrollView;

/**
 * Lives in the fragment's package because the fields it writes have no access modifier; T is
 * bounded by the fragment so those fields and click can be reached directly.
 */
public class PersonalSpaceFragment$$ViewBinder<T extends PersonalSpaceFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * The one local view variable is reused for every lookup, so each listener must be attached to
     * the view just found before the next lookup overwrites it.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string only feeds the failure message; it names both the field and the
        // method so either binding can be traced when the id is absent.
        view = (View) finder.findRequiredView(source, R.id.si_my_tiny_class, "field 'si_my_tiny_class' and method 'click'");
        // castView checks the found view against the field's declared type, so a layout change to
        // a different widget fails here rather than at first use.
        target.si_my_tiny_class = (SettingItemView) finder.castView(view, R.id.si_my_tiny_class, "field 'si_my_tiny_class'");
        // ButterKnife's debouncing listener drops a click that arrives while an earlier one from
        // any such listener is still pending, so a quick double tap opens one screen rather than
        // two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The tapped view is passed through unchanged; click tells entries apart only by
                // the view's id.
                target.click(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_my_photo, "field 'iv_my_photo' and method 'click'");
        target.iv_my_photo = (CircleImageView) finder.castView(view, R.id.iv_my_photo, "field 'iv_my_photo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // The VIP badge is stored for visibility changes only; it gets no listener, so taps on it
        // reach no handler.
        view = (View) finder.findRequiredView(source, R.id.header_avatar_vip, "field 'header_avatar_vip'");
        target.header_avatar_vip = (CircleImageView) finder.castView(view, R.id.header_avatar_vip, "field 'header_avatar_vip'");
        view = (View) finder.findRequiredView(source, R.id.tv_username, "field 'tv_username' and method 'click'");
        target.tv_username = (AppCompatTextView) finder.castView(view, R.id.tv_username, "field 'tv_username'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.si_group, "field 'si_group' and method 'click'");
        target.si_group = (SettingItemView) finder.castView(view, R.id.si_group, "field 'si_group'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_desc, "field 'tv_desc'");
        target.tv_desc = (AppCompatTextView) finder.castView(view, R.id.tv_desc, "field 'tv_desc'");
        view = (View) finder.findRequiredView(source, R.id.tv_registe, "field 'tv_registe'");
        target.tv_registe = (AppCompatTextView) finder.castView(view, R.id.tv_registe, "field 'tv_registe'");
        view = (View) finder.findRequiredView(source, R.id.tv_level, "field 'tv_level'");
        target.tv_level = (AppCompatTextView) finder.castView(view, R.id.tv_level, "field 'tv_level'");
        view = (View) finder.findRequiredView(source, R.id.tv_bar_name, "field 'tv_bar_name'");
        target.tv_bar_name = (AppCompatTextView) finder.castView(view, R.id.tv_bar_name, "field 'tv_bar_name'");
        // Cast to RangScrollView because the fragment needs its scroll-change listener API.
        view = (View) finder.findRequiredView(source, R.id.sl, "field 'sl'");
        target.sl = (RangScrollView) finder.castView(view, R.id.sl, "field 'sl'");
        view = (View) finder.findRequiredView(source, R.id.fake_status_bar, "field 'fake_status_bar'");
        // Assigned without castView because the field is a plain View, so any view type with this
        // id is accepted.
        target.fake_status_bar = view;
        view = (View) finder.findRequiredView(source, R.id.ll_username, "field 'll_username'");
        target.ll_username = (LinearLayout) finder.castView(view, R.id.ll_username, "field 'll_username'");
        view = (View) finder.findRequiredView(source, R.id.multistage_space, "field 'multistage_space' and method 'click'");
        target.multistage_space = (SettingItemView) finder.castView(view, R.id.multistage_space, "field 'multistage_space'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_vip_service, "field 'll_vip_service'");
        target.ll_vip_service = (LinearLayout) finder.castView(view, R.id.ll_vip_service, "field 'll_vip_service'");
        // From here on, views are looked up only to attach click; no field keeps them, which is
        // why unbind has nothing to clear for them.
        view = (View) finder.findRequiredView(source, R.id.ci_my_favorite, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.si_my_question, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ci_comment, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_setting, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ci_shareapp, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ci_my_follow, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.si_my_resource, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.si_my_account, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.si_my_download, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.si_order_history, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.si_my_course, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_personal, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.si_vip_service, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    /**
     * Nulls exactly the fourteen fields bind assigned, so the fragment stops referencing views
     * once they are discarded; the click listeners stay on the views and keep pointing at target
     * until those views go away.
     */
    @Override
    public void unbind(T target) {
        target.si_my_tiny_class = null;
        target.iv_my_photo = null;
        target.header_avatar_vip = null;
        target.tv_username = null;
        target.si_group = null;
        target.tv_desc = null;
        target.tv_registe = null;
        target.tv_level = null;
        target.tv_bar_name = null;
        target.sl = null;
        target.fake_status_bar = null;
        target.ll_username = null;
        target.multistage_space = null;
        target.ll_vip_service = null;
    }
}
