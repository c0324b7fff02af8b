/*
 * Ties three views of the layout, ir, pl and ntb, to the fields of a MyFileAddToSortActivity with
 * the same names through ButterKnife, and clears those fields again on unbind.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;

public class MyFileAddToSortActivity$$ViewBinder<T extends MyFileAddToSortActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the inflated layout, and castView throws
    // if the view is not of the field's type, so the layout and the field types must agree.
    view = finder.findRequiredView(source, R.id.ir, "field 'ir'");
    target.ir = finder.castView(view, R.id.ir, "field 'ir'");
    view = finder.findRequiredView(source, R.id.pl, "field 'pl'");
    target.pl = finder.castView(view, R.id.pl, "field 'pl'");
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
  }

  @Override
  public void unbind(T target) {
    // Only the references are dropped here; the views themselves are left unchanged.
    target.ir = null;
    target.pl = null;
    target.ntb = null;
  }
}
