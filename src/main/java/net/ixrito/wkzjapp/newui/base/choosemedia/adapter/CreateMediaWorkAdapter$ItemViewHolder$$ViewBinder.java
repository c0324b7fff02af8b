/*
 * Finds each of the item layout's five views by id and stores it in the matching ItemViewHolder
 * field, and clears those fields again on unbind. The ItemViewHolder constructor starts this
 * through ButterKnife.bind.
 */
package net.ixrito.wkzjapp.newui.base.choosemedia.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class CreateMediaWorkAdapter$ItemViewHolder$$ViewBinder<T extends net.ixrito.wkzjapp.newui.base.choosemedia.adapter.CreateMediaWorkAdapter.ItemViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the id is absent from the
        // inflated view, so every id here must exist in the item layout. castView then converts
        // the view to the field's declared type.
        view = finder.findRequiredView(source, R.id.iv_media_cover, "field 'iv_media_cover'");
        target.iv_media_cover = finder.castView(view, R.id.iv_media_cover, "field 'iv_media_cover'");
        view = finder.findRequiredView(source, R.id.iv_delete, "field 'iv_delete'");
        target.iv_delete = finder.castView(view, R.id.iv_delete, "field 'iv_delete'");
        view = finder.findRequiredView(source, R.id.fl_item, "field 'fl_item'");
        target.fl_item = finder.castView(view, R.id.fl_item, "field 'fl_item'");
        view = finder.findRequiredView(source, R.id.iv_click_correct, "field 'iv_click_correct'");
        target.iv_click_correct = finder.castView(view, R.id.iv_click_correct, "field 'iv_click_correct'");
        view = finder.findRequiredView(source, R.id.iv_correct, "field 'iv_correct'");
        target.iv_correct = finder.castView(view, R.id.iv_correct, "field 'iv_correct'");
    }

    @Override
    public void unbind(T target) {
        // Only the view fields are nulled, and click listeners set in onBindViewHolder stay on the
        // views.
        target.iv_media_cover = null;
        target.iv_delete = null;
        target.fl_item = null;
        target.iv_click_correct = null;
        target.iv_correct = null;
    }
}
