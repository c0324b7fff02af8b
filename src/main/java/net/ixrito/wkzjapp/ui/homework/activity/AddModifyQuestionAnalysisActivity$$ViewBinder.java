/*
 * Binds the views with ids ir, ntb and et_desc from source onto the matching fields of the target
 * activity. Each view must exist and is cast to its field's type. unbind clears the same three
 * fields to null.
 */
package net.ixrito.wkzjapp.ui.homework.activity;

import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;

public class AddModifyQuestionAnalysisActivity$$ViewBinder<T extends AddModifyQuestionAnalysisActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error ButterKnife reports when the view is
    // missing or has the wrong type.
    view = (View) finder.findRequiredView(source, R.id.ir, "field 'ir'");
    target.ir = (RecyclerView) finder.castView(view, R.id.ir, "field 'ir'");
    view = (View) finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = (NormalTitleBar) finder.castView(view, R.id.ntb, "field 'ntb'");
    view = (View) finder.findRequiredView(source, R.id.et_desc, "field 'et_desc'");
    target.et_desc = (AppCompatEditText) finder.castView(view, R.id.et_desc, "field 'et_desc'");
  }

  @Override
  public void unbind(T target) {
    target.ir = null;
    target.ntb = null;
    target.et_desc = null;
  }
}
