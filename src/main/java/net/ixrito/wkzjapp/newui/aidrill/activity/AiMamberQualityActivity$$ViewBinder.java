/*
 * Binds the back button, avatar, name text and list views of AiMamberQualityActivity to its fields
 * and routes taps on the back button to onViewClicked; unbind nulls the same four fields.
 */
package net.ixrito.wkzjapp.newui.aidrill.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class AiMamberQualityActivity$$ViewBinder<T extends net.ixrito.wkzjapp.newui.aidrill.activity.AiMamberQualityActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description if the layout lacks the view, so each
        // id here must exist in the activity's layout.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        // The debouncing listener ignores extra taps that arrive in quick succession, so a double
        // tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.iv_logo, "field 'ivLogo'");
        target.ivLogo = finder.castView(view, R.id.iv_logo, "field 'ivLogo'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.xr, "field 'xr'");
        target.xr = finder.castView(view, R.id.xr, "field 'xr'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the activity's references to its views once binding ends.
        target.ivBack = null;
        target.ivLogo = null;
        target.tvName = null;
        target.xr = null;
    }
}
