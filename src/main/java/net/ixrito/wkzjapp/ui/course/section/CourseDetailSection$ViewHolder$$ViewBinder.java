/*
 * ButterKnife view binder for CourseDetailSection.ViewHolder. bind looks up each of the five views
 * by id in the source and casts it to the type of its field, and unbind sets the same five fields
 * back to null. findRequiredView fails with the given field description when an id is missing from
 * the layout, so the layout and the holder's @Bind fields must stay in step.
 */
package net.ixrito.wkzjapp.ui.course.section;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.ModifyItemView;
import net.ixrito.wkzjapp.widegt.PersonalDataItemView;

public class CourseDetailSection$ViewHolder$$ViewBinder<T extends CourseDetailSection.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mi_title, "field 'mi_title'");
    target.mi_title = finder.castView(view, R.id.mi_title, "field 'mi_title'");
    view = finder.findRequiredView(source, R.id.mi_grade, "field 'mi_grade'");
    target.mi_grade = finder.castView(view, R.id.mi_grade, "field 'mi_grade'");
    view = finder.findRequiredView(source, R.id.mi_subject, "field 'mi_subject'");
    target.mi_subject = finder.castView(view, R.id.mi_subject, "field 'mi_subject'");
    view = finder.findRequiredView(source, R.id.iv_cover, "field 'iv_cover'");
    target.iv_cover = finder.castView(view, R.id.iv_cover, "field 'iv_cover'");
    view = finder.findRequiredView(source, R.id.pi_add_summary, "field 'pi_add_summary'");
    target.pi_add_summary = finder.castView(view, R.id.pi_add_summary, "field 'pi_add_summary'");
  }

  /**
   * Clears every field that bind set, so the holder stops referencing the views.
   */
  @Override public void unbind(T target) {
    target.mi_title = null;
    target.mi_grade = null;
    target.mi_subject = null;
    target.iv_cover = null;
    target.pi_add_summary = null;
  }
}
