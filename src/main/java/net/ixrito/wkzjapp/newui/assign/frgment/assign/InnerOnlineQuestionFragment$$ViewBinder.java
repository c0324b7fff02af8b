/*
 * Copies four views from the inflated layout into the fragment's fields by id and casts each one
 * to its declared type. ButterKnife's findRequiredView fails when an id is missing, so the layout
 * must contain all four. unbind clears the same four fields, so the fragment holds no views after
 * they are released.
 */
package net.ixrito.wkzjapp.newui.assign.frgment.assign;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.vlonjatg.progressactivity.ProgressLinearLayout;

import net.ixrito.wkzjapp.R;

public class InnerOnlineQuestionFragment$$ViewBinder<T extends InnerOnlineQuestionFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.rcv, "field 'rcv'");
    target.rcv = (RecyclerView) finder.castView(view, R.id.rcv, "field 'rcv'");
    view = (View) finder.findRequiredView(source, R.id.tv_grade_name, "field 'tv_grade_name'");
    target.tv_grade_name = (AppCompatTextView) finder.castView(view, R.id.tv_grade_name, "field 'tv_grade_name'");
    view = (View) finder.findRequiredView(source, R.id.ll_grade_name, "field 'll_grade_name'");
    target.ll_grade_name = (LinearLayout) finder.castView(view, R.id.ll_grade_name, "field 'll_grade_name'");
    view = (View) finder.findRequiredView(source, R.id.pl, "field 'pl'");
    target.pl = (ProgressLinearLayout) finder.castView(view, R.id.pl, "field 'pl'");
  }

  /**
   * Each field set in bind is reset to null here, so a new bound field has to be added to both
   * methods.
   */
  @Override
  public void unbind(T target) {
    target.rcv = null;
    target.tv_grade_name = null;
    target.ll_grade_name = null;
    target.pl = null;
  }
}
