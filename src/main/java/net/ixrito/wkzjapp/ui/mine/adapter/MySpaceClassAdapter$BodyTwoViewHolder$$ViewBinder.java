/*
 * Binds this view holder's nested list into rv_body_two and clears it in unbind. bind throws if
 * the row lacks that id or the view is not the field's type.
 */
package net.ixrito.wkzjapp.ui.mine.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class MySpaceClassAdapter$BodyTwoViewHolder$$ViewBinder<T extends MySpaceClassAdapter.BodyTwoViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_body_two, "field 'rv_body_two'");
    target.rv_body_two = finder.castView(view, R.id.rv_body_two, "field 'rv_body_two'");
  }

  @Override
  public void unbind(T target) {
    target.rv_body_two = null;
  }
}
