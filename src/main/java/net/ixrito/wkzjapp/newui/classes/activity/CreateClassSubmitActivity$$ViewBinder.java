/*
 * Attaches the subject screen's title bar, custom-subject text field and subject grid to the
 * activity's fields by view id, and sends every focus change of the text field to onEtTextChanged;
 * unbind nulls the same three fields so the activity stops holding the views.
 */
package net.ixrito.wkzjapp.newui.classes.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;

public class CreateClassSubmitActivity$$ViewBinder<T extends CreateClassSubmitActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.class_ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.class_ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.txt_subject_add, "field 'txt_subject_add' and method 'onEtTextChanged'");
    target.txt_subject_add = finder.castView(view, R.id.txt_subject_add, "field 'txt_subject_add'");
    ((TextView) view).setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        // Fires on both gaining and losing focus, since the focus flag is ignored.
        target.onEtTextChanged();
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
