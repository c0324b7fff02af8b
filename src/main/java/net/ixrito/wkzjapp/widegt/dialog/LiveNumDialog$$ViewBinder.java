/*
 * Connects LiveNumDialog's et_registe_num field to the view with that id, failing with the field
 * name in the message if the layout lacks it, and nulls the field again on unbind.
 */
package net.ixrito.wkzjapp.widegt.dialog;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class LiveNumDialog$$ViewBinder<T extends LiveNumDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.et_registe_num, "field 'et_registe_num'");
    target.et_registe_num = (EditText) finder.castView(view, R.id.et_registe_num, "field 'et_registe_num'");
  }

  @Override public void unbind(T target) {
    target.et_registe_num = null;
  }
}
