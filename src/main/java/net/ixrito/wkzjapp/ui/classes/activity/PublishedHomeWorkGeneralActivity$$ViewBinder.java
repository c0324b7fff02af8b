/*
 * Connects the activity's four bound fields to views in its layout: bind looks up each id in
 * source through findRequiredView, which fails when a view is missing, and casts it to the field's
 * type. unbind clears the same four fields.
 */
package net.ixrito.wkzjapp.ui.classes.activity;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;

public class PublishedHomeWorkGeneralActivity$$ViewBinder<T extends net.ixrito.wkzjapp.ui.classes.activity.PublishedHomeWorkGeneralActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.ir, "field 'ir'");
    target.ir = (IRecyclerView) finder.castView(view, R.id.ir, "field 'ir'");
    view = (View) finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = (NormalTitleBar) finder.castView(view, R.id.ntb, "field 'ntb'");
    view = (View) finder.findRequiredView(source, R.id.ll_empty, "field 'll_empty'");
    target.ll_empty = (LinearLayout) finder.castView(view, R.id.ll_empty, "field 'll_empty'");
    view = (View) finder.findRequiredView(source, R.id.tv_empty_tips, "field 'tv_empty_tips'");
    target.tv_empty_tips = (AppCompatTextView) finder.castView(view, R.id.tv_empty_tips, "field 'tv_empty_tips'");
  }

  /**
   * Sets the same four fields back to null, so bind must run again before the activity uses them.
   */
  @Override
  public void unbind(T target) {
    target.ir = null;
    target.ntb = null;
    target.ll_empty = null;
    target.tv_empty_tips = null;
  }
}
