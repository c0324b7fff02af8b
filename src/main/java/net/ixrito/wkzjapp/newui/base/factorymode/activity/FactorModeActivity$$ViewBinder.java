/*
 * Connects FactorModeActivity to its layout. Six views are found by id and stored in the
 * activity's fields, and the tv_ip_save and tv_token_login views get click listeners that call the
 * activity's click method. unbind clears the six fields.
 */
package net.ixrito.wkzjapp.newui.base.factorymode.activity;

import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;

public class FactorModeActivity$$ViewBinder<T extends net.ixrito.wkzjapp.newui.base.factorymode.activity.FactorModeActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Every lookup is required, so a layout without any of these ids fails during binding,
        // with the quoted description in the message.
        view = finder.findRequiredView(source, R.id.tb, "field 'tb'");
        target.tb = finder.castView(view, R.id.tb, "field 'tb'");
        view = finder.findRequiredView(source, R.id.et_ip, "field 'et_ip'");
        target.et_ip = finder.castView(view, R.id.et_ip, "field 'et_ip'");
        view = finder.findRequiredView(source, R.id.tv_ip_save, "field 'tv_ip_save' and method 'click'");
        target.tv_ip_save = finder.castView(view, R.id.tv_ip_save, "field 'tv_ip_save'");
        // DebouncingOnClickListener drops repeat clicks that arrive in quick succession and then
        // passes the view to click, which switches on its id.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.click(view);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_cur_ip, "field 'tv_cur_ip'");
        target.tv_cur_ip = finder.castView(view, R.id.tv_cur_ip, "field 'tv_cur_ip'");
        view = finder.findRequiredView(source, R.id.tv_display, "field 'tv_display'");
        target.tv_display = finder.castView(view, R.id.tv_display, "field 'tv_display'");
        view = finder.findRequiredView(source, R.id.et_token, "field 'et_token'");
        target.et_token = finder.castView(view, R.id.et_token, "field 'et_token'");
        // tv_token_login has no field in the activity, so this code sets only its listener and
        // unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.tv_token_login, "method 'click'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.click(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tb = null;
        target.et_ip = null;
        target.tv_ip_save = null;
        target.tv_cur_ip = null;
        target.tv_display = null;
        target.et_token = null;
    }
}
