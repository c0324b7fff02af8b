/*
 * Fills three view fields of a NewlyCreateLiveActivity from its inflated layout and clears them on
 * unbind. bind finds each view by resource id, casts it to the field's declared type and stores it
 * on the target.
 */
package net.ixrito.wkzjapp.newui.newlive.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;

public class NewlyCreateLiveActivity$$ViewBinder<T extends NewlyCreateLiveActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error that findRequiredView raises when the
    // layout lacks this id.
    view = (View) finder.findRequiredView(source, R.id.ir, "field 'ir'");
    target.ir = (IRecyclerView) finder.castView(view, R.id.ir, "field 'ir'");
    view = (View) finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = (NormalTitleBar) finder.castView(view, R.id.ntb, "field 'ntb'");
    view = (View) finder.findRequiredView(source, R.id.class_float_btn, "field 'class_float_btn'");
    target.class_float_btn = (TextView) finder.castView(view, R.id.class_float_btn, "field 'class_float_btn'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the target's references to the views once the screen is unbound.
    target.ir = null;
    target.ntb = null;
    target.class_float_btn = null;
  }
}
