/*
 * Looks up three required views from the source by their ids, casts each one to its field type,
 * and assigns it to the matching annotated field of the fragment. unbind sets the same three
 * fields back to null. bind has to run before the fragment uses rcv, tv_grade_name or pl.
 */
package net.ixrito.wkzjapp.newui.aidrill.fragment;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.vlonjatg.progressactivity.ProgressLinearLayout;

import net.ixrito.wkzjapp.R;

public class AiDrillFragment$$ViewBinder<T extends AiDrillFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field that is reported when the view cannot be found or
    // cast.
    view = (View) finder.findRequiredView(source, R.id.rcv, "field 'rcv'");
    target.rcv = (RecyclerView) finder.castView(view, R.id.rcv, "field 'rcv'");
    view = (View) finder.findRequiredView(source, R.id.tv_grade_name, "field 'tv_grade_name'");
    target.tv_grade_name = (AppCompatTextView) finder.castView(view, R.id.tv_grade_name, "field 'tv_grade_name'");
    view = (View) finder.findRequiredView(source, R.id.pl, "field 'pl'");
    target.pl = (ProgressLinearLayout) finder.castView(view, R.id.pl, "field 'pl'");
  }

  @Override
  public void unbind(T target) {
    target.rcv = null;
    target.tv_grade_name = null;
    target.pl = null;
  }
}
