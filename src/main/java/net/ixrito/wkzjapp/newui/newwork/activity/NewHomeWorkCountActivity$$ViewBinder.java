/*
 * Binds the views of the homework count screen with ButterKnife. bind finds the required title bar
 * (tb), tab layout (tab) and view pager (vp) in the source and casts each into the target's field.
 * unbind nulls all three fields so the target no longer references them.
 */
package net.ixrito.wkzjapp.newui.newwork.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;

public class NewHomeWorkCountActivity$$ViewBinder<T extends NewHomeWorkCountActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tb, "field 'tb'");
        target.tb = finder.castView(view, R.id.tb, "field 'tb'");
        view = finder.findRequiredView(source, R.id.tab, "field 'tabLayout'");
        target.tabLayout = finder.castView(view, R.id.tab, "field 'tabLayout'");
        view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
        target.vp = finder.castView(view, R.id.vp, "field 'vp'");
    }

    @Override
    public void unbind(T target) {
        target.tb = null;
        target.tabLayout = null;
        target.vp = null;
    }
}
