/*
 * Binds the TitleBar and XRecyclerView of ChooseClassNameActivity to its tb and xr fields: bind
 * looks each view up by id in source and casts it, and unbind clears both fields so the activity
 * no longer holds the views.
 */
package net.ixrito.wkzjapp.newui.anstoques.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.XRecyclerView;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;

public class ChooseClassNameActivity$$ViewBinder<T extends ChooseClassNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tb, "field 'tb'");
    target.tb = (TitleBar) finder.castView(view, R.id.tb, "field 'tb'");
    view = (View) finder.findRequiredView(source, R.id.xr, "field 'xr'");
    target.xr = (XRecyclerView) finder.castView(view, R.id.xr, "field 'xr'");
  }

  @Override public void unbind(T target) {
    target.tb = null;
    target.xr = null;
  }
}
