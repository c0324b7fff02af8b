/*
 * Wires the activity's two annotated view fields to views in its layout. bind looks up each
 * required view by id and casts it into ir and ntb, so a missing id fails at bind time. unbind
 * sets both fields back to null.
 */
package net.ixrito.wkzjapp.ui.classes.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;

public class UnPublishHomeWorkGeneralActivity$$ViewBinder<T extends UnPublishHomeWorkGeneralActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ir, "field 'ir'");
    target.ir = finder.castView(view, R.id.ir, "field 'ir'");
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
  }

  @Override public void unbind(T target) {
    target.ir = null;
    target.ntb = null;
  }
}
