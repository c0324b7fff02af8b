/*
 * Connects a footer holder to its rating bar, description field and horizontal list by finding
 * each view by id in the footer layout and casting it to the field's type; unbind clears the same
 * three fields. Every lookup is required, so a layout missing one of these ids makes bind throw
 * rather than leave a null field.
 */
package net.ixrito.wkzjapp.ui.classes.section;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.ratingbar.ProperRatingBar;

public class CorrectHomeWorkSection$FooterViewHolder$$ViewBinder<T extends CorrectHomeWorkSection.FooterViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rating, "field 'rating'");
        target.rating = finder.<ProperRatingBar>castView(view, R.id.rating, "field 'rating'");
        view = finder.findRequiredView(source, R.id.et_correct_desc, "field 'et_correct_desc'");
        target.et_correct_desc = finder.<EditText>castView(view, R.id.et_correct_desc, "field 'et_correct_desc'");
        view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
        target.rv = finder.<RecyclerView>castView(view, R.id.rv, "field 'rv'");
    }

    @Override
    public void unbind(T target) {
        target.rating = null;
        target.et_correct_desc = null;
        target.rv = null;
    }
}
