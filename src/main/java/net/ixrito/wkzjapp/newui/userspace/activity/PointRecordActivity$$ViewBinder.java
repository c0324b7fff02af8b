/*
 * Binds PointRecordActivity's title bar, tab layout and view pager from its layout, and nulls all
 * three fields on unbind.
 */
package net.ixrito.wkzjapp.newui.userspace.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;

public class PointRecordActivity$$ViewBinder<T extends PointRecordActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tb, "field 'tb'");
        target.tb = finder.castView(view, R.id.tb, "field 'tb'");
        view = finder.findRequiredView(source, R.id.ctl, "field 'ctl'");
        target.ctl = finder.castView(view, R.id.ctl, "field 'ctl'");
        // The layout id is spelled vew_pager and feeds the field viewPager; renaming either side
        // breaks the lookup.
        view = finder.findRequiredView(source, R.id.vew_pager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.vew_pager, "field 'viewPager'");
    }

    /**
     * Only the field references are cleared; the views are left as they are.
     */
    @Override public void unbind(T target) {
        target.tb = null;
        target.ctl = null;
        target.viewPager = null;
    }
}
