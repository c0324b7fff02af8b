/*
 * Generated ButterKnife binder that looks up the fragment's recycler view and progress layout by
 * id, casts them into its xr and pl fields, and sets both fields back to null on unbind.
 */
package net.ixrito.wkzjapp.newui.classes.frgment;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.XRecyclerView;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import net.ixrito.wkzjapp.R;

public class ClassMicroLessonRecordFragment$$ViewBinder<T extends net.ixrito.wkzjapp.newui.classes.frgment.ClassMicroLessonRecordFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails the bind when the id is missing from the inflated layout, so both
    // views must exist in it.
    view = (View) finder.findRequiredView(source, R.id.xr, "field 'xr'");
    target.xr = (XRecyclerView) finder.castView(view, R.id.xr, "field 'xr'");
    view = (View) finder.findRequiredView(source, R.id.pl, "field 'pl'");
    target.pl = (ProgressLinearLayout) finder.castView(view, R.id.pl, "field 'pl'");
  }

  @Override
  public void unbind(T target) {
    target.xr = null;
    target.pl = null;
  }
}
