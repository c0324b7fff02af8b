/*
 * Binds the completion screen's title bar, list and progress layout from a source view into the
 * activity's fields by id, and unbind clears those same three fields again.
 */
package net.ixrito.wkzjapp.newui.aidrill.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;

public class AiDrillClassCompletionActivity$$ViewBinder<T extends AiDrillClassCompletionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is absent from the layout,
    // and castView fails the same way when the view is not of the field's type.
    view = (View) finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = (NormalTitleBar) finder.castView(view, R.id.ntb, "field 'ntb'");
    view = (View) finder.findRequiredView(source, R.id.ir, "field 'ir'");
    target.ir = (IRecyclerView) finder.castView(view, R.id.ir, "field 'ir'");
    view = (View) finder.findRequiredView(source, R.id.pf, "field 'pf'");
    target.pf = (ProgressFrameLayout) finder.castView(view, R.id.pf, "field 'pf'");
  }

  /**
   * After unbind the three fields are null, which is what the activity's pf null checks in its
   * network callbacks rely on.
   */
  @Override public void unbind(T target) {
    target.ntb = null;
    target.ir = null;
    target.pf = null;
  }
}
