/*
 * Looks up seven views in source by resource id and stores each one, cast to its field's type, on
 * an EditClassInfoActivity target; unbind clears the same seven fields. Each lookup is required,
 * so a layout that lacks any of these ids makes bind fail instead of leaving a field null, and the
 * quoted field name is what the failure message reports.
 */
package net.ixrito.wkzjapp.newui.classes.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;
import net.ixrito.wkzjapp.widegt.edittext.ClearEditText;

public class EditClassInfoActivity$$ViewBinder<T extends EditClassInfoActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each pair finds the view and then casts it to the declared field type, so a view whose class
     * does not match its field, such as a plain View where ClearEditText is declared, also fails
     * here.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.class_ntb, "field 'ntb'");
        target.ntb = finder.castView(view, R.id.class_ntb, "field 'ntb'");
        view = finder.findRequiredView(source, R.id.ir_class_type, "field 'ir_class_type'");
        target.ir_class_type = finder.castView(view, R.id.ir_class_type, "field 'ir_class_type'");
        view = finder.findRequiredView(source, R.id.arrow, "field 'arrow'");
        target.arrow = finder.castView(view, R.id.arrow, "field 'arrow'");
        view = finder.findRequiredView(source, R.id.ir_class, "field 'ir_class'");
        target.ir_class = finder.castView(view, R.id.ir_class, "field 'ir_class'");
        view = finder.findRequiredView(source, R.id.et, "field 'et'");
        target.et = finder.castView(view, R.id.et, "field 'et'");
        view = finder.findRequiredView(source, R.id.tv_class_type, "field 'tv_class_type'");
        target.tv_class_type = finder.castView(view, R.id.tv_class_type, "field 'tv_class_type'");
        view = finder.findRequiredView(source, R.id.ll_class_choose, "field 'll_class_choose'");
        target.ll_class_choose = finder.castView(view, R.id.ll_class_choose, "field 'll_class_choose'");
    }

    /**
     * Nulls exactly the fields that bind set, so the activity no longer holds its views after
     * unbinding.
     */
    @Override public void unbind(T target) {
        target.ntb = null;
        target.ir_class_type = null;
        target.arrow = null;
        target.ir_class = null;
        target.et = null;
        target.tv_class_type = null;
        target.ll_class_choose = null;
    }
}
