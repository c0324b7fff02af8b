/*
 * Binds the three views of SetDivisionTinyClassActivity to its fields by resource id, and clears
 * them again. bind looks up each id under source as a required view, casts it to the field's type
 * and assigns it, with the quoted field name used in lookup and cast messages.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.publishdivision.PayDetailLayout;
import net.ixrito.wkzjapp.widegt.publishdivision.PayOrFreeSwitch;

public class SetDivisionTinyClassActivity$$ViewBinder<T extends net.ixrito.wkzjapp.ui.other.activity.SetDivisionTinyClassActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
        target.ntb = (NormalTitleBar) finder.castView(view, R.id.ntb, "field 'ntb'");
        view = finder.findRequiredView(source, R.id.free_switch, "field 'free_switch'");
        target.free_switch = (PayOrFreeSwitch) finder.castView(view, R.id.free_switch, "field 'free_switch'");
        view = finder.findRequiredView(source, R.id.pay_detail, "field 'pay_detail'");
        target.pay_detail = (PayDetailLayout) finder.castView(view, R.id.pay_detail, "field 'pay_detail'");
    }

    @Override
    public void unbind(T target) {
        // Nulls the same three fields set in bind, so the activity no longer holds the views after
        // unbinding.
        target.ntb = null;
        target.free_switch = null;
        target.pay_detail = null;
    }
}
