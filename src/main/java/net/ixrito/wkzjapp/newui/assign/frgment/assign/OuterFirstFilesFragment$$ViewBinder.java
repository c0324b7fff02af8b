/*
 * Connects OuterFirstFilesFragment's title bar and list fields to their views: bind finds each one
 * by id in the source and casts it into the target's field, and unbind sets both fields back to
 * null.
 */
package net.ixrito.wkzjapp.newui.assign.frgment.assign;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;

public class OuterFirstFilesFragment$$ViewBinder<T extends net.ixrito.wkzjapp.newui.assign.frgment.assign.OuterFirstFilesFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView stops binding with an error that names the field if the layout has no view
    // with this id.
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.ir, "field 'ir'");
    target.ir = finder.castView(view, R.id.ir, "field 'ir'");
  }

  @Override
  public void unbind(T target) {
    target.ntb = null;
    target.ir = null;
  }
}
