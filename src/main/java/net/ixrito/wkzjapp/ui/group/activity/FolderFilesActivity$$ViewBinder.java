/*
 * Binds the two required views with ids ntb and ir from the inflated layout into the activity's
 * fields. bind fails when either view is missing or has the wrong type, and unbind clears both
 * fields.
 */
package net.ixrito.wkzjapp.ui.group.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;

public class FolderFilesActivity$$ViewBinder<T extends FolderFilesActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.ir, "field 'ir'");
    target.ir = finder.castView(view, R.id.ir, "field 'ir'");
  }

  /**
   * After unbind the activity no longer holds the title bar or list, so neither field may be used
   * until bind runs again.
   */
  @Override
  public void unbind(T target) {
    target.ntb = null;
    target.ir = null;
  }
}
