/*
 * Binds PublishCourseActivity's nine view fields to their layout views by id through ButterKnife
 * when the screen is bound, and sets them all back to null on unbind. Each lookup is required, so
 * the layout must contain every one of these ids.
 */
package net.ixrito.wkzjapp.ui.course.activity;

import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class PublishCourseActivity$$ViewBinder<T extends PublishCourseActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView finds the view in source, and castView casts it to the field's declared
        // type; the quoted name appears in ButterKnife's error if either step fails.
        view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
        target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
        view = finder.findRequiredView(source, R.id.cb_set_price, "field 'cb_set_price'");
        target.cb_set_price = finder.castView(view, R.id.cb_set_price, "field 'cb_set_price'");
        view = finder.findRequiredView(source, R.id.cb_free, "field 'cb_free'");
        target.cb_free = finder.castView(view, R.id.cb_free, "field 'cb_free'");
        view = finder.findRequiredView(source, R.id.et_money, "field 'et_money'");
        target.et_money = finder.castView(view, R.id.et_money, "field 'et_money'");
        view = finder.findRequiredView(source, R.id.ll_set_tiny_class, "field 'll_set_tiny_class'");
        target.ll_set_tiny_class = finder.castView(view, R.id.ll_set_tiny_class, "field 'll_set_tiny_class'");
        view = finder.findRequiredView(source, R.id.tv_num, "field 'tv_num'");
        target.tv_num = finder.castView(view, R.id.tv_num, "field 'tv_num'");
        view = finder.findRequiredView(source, R.id.pl, "field 'pl'");
        target.pl = finder.castView(view, R.id.pl, "field 'pl'");
        view = finder.findRequiredView(source, R.id.cb_publish, "field 'cb_publish'");
        target.cb_publish = finder.castView(view, R.id.cb_publish, "field 'cb_publish'");
        view = finder.findRequiredView(source, R.id.cb_not_publish, "field 'cb_not_publish'");
        target.cb_not_publish = finder.castView(view, R.id.cb_not_publish, "field 'cb_not_publish'");
    }

    @Override
    public void unbind(T target) {
        // After this, code that still runs on the screen sees null views, which is why the
        // activity checks tv_num before using it.
        target.ntb = null;
        target.cb_set_price = null;
        target.cb_free = null;
        target.et_money = null;
        target.ll_set_tiny_class = null;
        target.tv_num = null;
        target.pl = null;
        target.cb_publish = null;
        target.cb_not_publish = null;
    }
}
