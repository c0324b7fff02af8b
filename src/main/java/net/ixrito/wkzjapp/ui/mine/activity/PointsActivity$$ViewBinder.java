/*
 * Ties the points page to PointsActivity: the title bar, the current-points text, and
 * fgv_point_rule, fgv_point_sort and fgv_exchange. unbind nulls all five fields. No click or item
 * handlers are set in this binder.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;

public class PointsActivity$$ViewBinder<T extends PointsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    // Only the reference to tv_current_point is set here; this binder never sets its text.
    view = finder.findRequiredView(source, R.id.tv_current_point, "field 'tv_current_point'");
    target.tv_current_point = finder.castView(view, R.id.tv_current_point, "field 'tv_current_point'");
    view = finder.findRequiredView(source, R.id.fgv_point_rule, "field 'fgv_point_rule'");
    target.fgv_point_rule = finder.castView(view, R.id.fgv_point_rule, "field 'fgv_point_rule'");
    view = finder.findRequiredView(source, R.id.fgv_point_sort, "field 'fgv_point_sort'");
    target.fgv_point_sort = finder.castView(view, R.id.fgv_point_sort, "field 'fgv_point_sort'");
    view = finder.findRequiredView(source, R.id.fgv_exchange, "field 'fgv_exchange'");
    target.fgv_exchange = finder.castView(view, R.id.fgv_exchange, "field 'fgv_exchange'");
  }

  @Override
  public void unbind(T target) {
    target.ntb = null;
    target.tv_current_point = null;
    target.fgv_point_rule = null;
    target.fgv_point_sort = null;
    target.fgv_exchange = null;
  }
}
