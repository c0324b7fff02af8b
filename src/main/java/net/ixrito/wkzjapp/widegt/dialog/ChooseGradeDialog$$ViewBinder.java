/*
 * Binds ChooseGradeDialog's rv field with ButterKnife: bind looks up R.id.rv in the source and
 * casts it, and unbind sets the field back to null.
 */
package net.ixrito.wkzjapp.widegt.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class ChooseGradeDialog$$ViewBinder<T extends ChooseGradeDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when R.id.rv is absent, naming the field in the error message.
    view = (View) finder.findRequiredView(source, R.id.rv, "field 'rv'");
    target.rv = (RecyclerView) finder.castView(view, R.id.rv, "field 'rv'");
  }

  @Override public void unbind(T target) {
    target.rv = null;
  }
}
