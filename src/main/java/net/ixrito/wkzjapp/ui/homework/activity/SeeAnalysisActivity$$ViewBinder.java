/*
 * Binds SeeAnalysisActivity's three views to its fields by looking each one up by id in the given
 * source. The unbind method clears the same fields again. Each lookup is required, so a missing id
 * in the layout fails during binding rather than leaving a field null.
 */
package net.ixrito.wkzjapp.ui.homework.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;

public class SeeAnalysisActivity$$ViewBinder<T extends net.ixrito.wkzjapp.ui.homework.activity.SeeAnalysisActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ir, "field 'ir'");
    target.ir = finder.castView(view, R.id.ir, "field 'ir'");
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'll_empty'");
    target.ll_empty = finder.castView(view, R.id.ll_empty, "field 'll_empty'");
  }

  /**
   * Nulls every field set in bind so the activity stops holding its views once the binding is
   * released.
   */
  @Override public void unbind(T target) {
    target.ir = null;
    target.ntb = null;
    target.ll_empty = null;
  }
}
