/*
 * Binds the five ModifyItemView rows of the upload detail form into a section's ViewHolder: title,
 * grade, subject, volume and description. unbind clears them. The target is the section's
 * ViewHolder and not an activity, so each holder carries its own set of fields.
 */
package net.ixrito.wkzjapp.ui.upload.section;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.ModifyItemView;

public class UploadFileDetailSection$ViewHolder$$ViewBinder<T extends UploadFileDetailSection.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView throws if the item layout lacks the id; the quoted string names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.mi_title, "field 'mi_title'");
    target.mi_title = finder.castView(view, R.id.mi_title, "field 'mi_title'");
    view = finder.findRequiredView(source, R.id.mi_grade, "field 'mi_grade'");
    target.mi_grade = finder.castView(view, R.id.mi_grade, "field 'mi_grade'");
    view = finder.findRequiredView(source, R.id.mi_subject, "field 'mi_subject'");
    target.mi_subject = finder.castView(view, R.id.mi_subject, "field 'mi_subject'");
    view = finder.findRequiredView(source, R.id.mi_volume, "field 'mi_volume'");
    target.mi_volume = finder.castView(view, R.id.mi_volume, "field 'mi_volume'");
    view = finder.findRequiredView(source, R.id.mi_desc, "field 'mi_desc'");
    target.mi_desc = finder.castView(view, R.id.mi_desc, "field 'mi_desc'");
  }

  @Override
  public void unbind(T target) {
    // After unbind all five fields are null until bind runs again, so the holder must not be used
    // in between.
    target.mi_title = null;
    target.mi_grade = null;
    target.mi_subject = null;
    target.mi_volume = null;
    target.mi_desc = null;
  }
}
