/*
 * Binds this view holder's nested list into rv_body_one and clears it in unbind. bind throws if
 * the row lacks that id or the view is not the field's type.
 */
package net.ixrito.wkzjapp.ui.mine.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class MySpaceClassAdapter$BodyOneViewHolder$$ViewBinder<T extends MySpaceClassAdapter.BodyOneViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_body_one, "field 'rv_body_one'");
    target.rv_body_one = finder.castView(view, R.id.rv_body_one, "field 'rv_body_one'");
  }

  @Override
  public void unbind(T target) {
    target.rv_body_one = null;
  }
}
