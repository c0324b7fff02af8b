/*
 * Connects the fragment's title bar and refreshable list to views looked up by id in its layout,
 * and clears both references again on unbind.
 */
package net.ixrito.wkzjapp.newui.assign.frgment.assign;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;

public class OuterSecondFilesFragment$$ViewBinder<T extends net.ixrito.wkzjapp.newui.assign.frgment.assign.OuterSecondFilesFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when the id is absent and castView checks the view's type; the quoted
   * text names the field in either error.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = (NormalTitleBar) finder.castView(view, R.id.ntb, "field 'ntb'");
    view = (View) finder.findRequiredView(source, R.id.ir, "field 'ir'");
    target.ir = (IRecyclerView) finder.castView(view, R.id.ir, "field 'ir'");
  }

  @Override
  public void unbind(T target) {
    target.ntb = null;
    target.ir = null;
  }
}
