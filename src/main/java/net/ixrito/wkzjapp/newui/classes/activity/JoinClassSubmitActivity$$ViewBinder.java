/*
 * Connects JoinClassSubmitActivity's three view fields to the views in its layout and sends every
 * text change in the subject input box to the activity's onEtTextChanged. bind must run after the
 * layout is inflated, because each required lookup fails when its id is missing. unbind only drops
 * the three field references.
 */
package net.ixrito.wkzjapp.newui.classes.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import net.ixrito.wkzjapp.R;

public class JoinClassSubmitActivity$$ViewBinder<T extends net.ixrito.wkzjapp.newui.classes.activity.JoinClassSubmitActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.class_ntb, "field 'ntb'");
        target.ntb = finder.castView(view, R.id.class_ntb, "field 'ntb'");
        // The description names both the field and the method, because both depend on this one
        // view being present.
        view = finder.findRequiredView(source, R.id.txt_subject_add, "field 'txt_subject_add' and method 'onEtTextChanged'");
        target.txt_subject_add = finder.castView(view, R.id.txt_subject_add, "field 'txt_subject_add'");
        ((TextView) view).addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                  target.onEtTextChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        view = finder.findRequiredView(source, R.id.ir_subject, "field 'ir_subject'");
        target.ir_subject = finder.castView(view, R.id.ir_subject, "field 'ir_subject'");
    }

    @Override
    public void unbind(T target) {
        target.ntb = null;
        target.txt_subject_add = null;
        target.ir_subject = null;
    }
}
