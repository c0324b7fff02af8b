/*
 * Wires the holder's rv field to the view found under R.id.rv on bind, requiring that view to
 * exist, and sets the field back to null on unbind so the holder drops the reference.
 */
package net.ixrito.wkzjapp.ui.classes.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class CorrectedHomeWorkAdapter$ViewHolder$$ViewBinder<T extends CorrectedHomeWorkAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
    target.rv = finder.castView(view, R.id.rv, "field 'rv'");
  }

  @Override
  public void unbind(T target) {
    target.rv = null;
  }
}
