/*
 * Looks up the single image view of a content-item holder by id, casts it to ImageView, and clears
 * it on unbind; a layout without that id makes bind throw.
 */
package net.ixrito.wkzjapp.ui.classes.section;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class CorrectHomeWorkSection$ViewHolder$$ViewBinder<T extends CorrectHomeWorkSection.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_item, "field 'iv_item'");
        target.iv_item = finder.<ImageView>castView(view, R.id.iv_item, "field 'iv_item'");
    }

    @Override
    public void unbind(T target) {
        target.iv_item = null;
    }
}
