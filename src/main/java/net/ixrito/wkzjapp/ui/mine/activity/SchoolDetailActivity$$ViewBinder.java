/*
 * Connects a layout to a SchoolDetailActivity. bind finds the required title bar and school-name
 * text view by id and casts each into the matching target field. unbind sets both fields back to
 * null so the activity no longer holds the views.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;

public class SchoolDetailActivity$$ViewBinder<T extends net.ixrito.wkzjapp.ui.mine.activity.SchoolDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.tv_school_name, "field 'tv_school_name'");
    target.tv_school_name = finder.castView(view, R.id.tv_school_name, "field 'tv_school_name'");
  }

  @Override
  public void unbind(T target) {
    target.ntb = null;
    target.tv_school_name = null;
  }
}
