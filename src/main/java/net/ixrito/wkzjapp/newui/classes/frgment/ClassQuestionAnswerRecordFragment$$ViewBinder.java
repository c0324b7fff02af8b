/*
 * Connects the fragment's two view fields to its layout through ButterKnife. bind looks up each id
 * in the source view, casts it to the field's type and assigns it, failing with the quoted field
 * name if the view is missing. unbind nulls both fields.
 */
package net.ixrito.wkzjapp.newui.classes.frgment;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.XRecyclerView;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import net.ixrito.wkzjapp.R;

public class ClassQuestionAnswerRecordFragment$$ViewBinder<T extends ClassQuestionAnswerRecordFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xr, "field 'xr'");
    target.xr = finder.<XRecyclerView>castView(view, R.id.xr, "field 'xr'");
    view = finder.findRequiredView(source, R.id.pl, "field 'pl'");
    target.pl = finder.<ProgressLinearLayout>castView(view, R.id.pl, "field 'pl'");
  }

  @Override
  public void unbind(T target) {
    target.xr = null;
    target.pl = null;
  }
}
