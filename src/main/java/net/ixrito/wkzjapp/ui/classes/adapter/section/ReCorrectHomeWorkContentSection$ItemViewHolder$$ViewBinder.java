/*
 * Fills the three view fields of a ReCorrectHomeWorkContentSection.ItemViewHolder by id from its
 * item view, and unbind sets them back to null. ButterKnife.bind in the holder's constructor leads
 * here. Each lookup is required, so a layout lacking rv, rating or et_correct_desc fails during
 * binding, and so does a view of the wrong class.
 */
package net.ixrito.wkzjapp.ui.classes.adapter.section;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.ratingbar.ProperRatingBar;

public class ReCorrectHomeWorkContentSection$ItemViewHolder$$ViewBinder<T extends ReCorrectHomeWorkContentSection.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The quoted field name only labels the exception raised when the id is absent or the cast
    // fails.
    view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
    target.rv = (RecyclerView) finder.castView(view, R.id.rv, "field 'rv'");
    view = finder.findRequiredView(source, R.id.rating, "field 'rating'");
    target.rating = (ProperRatingBar) finder.castView(view, R.id.rating, "field 'rating'");
    view = finder.findRequiredView(source, R.id.et_correct_desc, "field 'et_correct_desc'");
    target.et_correct_desc = (EditText) finder.castView(view, R.id.et_correct_desc, "field 'et_correct_desc'");
  }

  @Override public void unbind(T target) {
    target.rv = null;
    target.rating = null;
    target.et_correct_desc = null;
  }
}
