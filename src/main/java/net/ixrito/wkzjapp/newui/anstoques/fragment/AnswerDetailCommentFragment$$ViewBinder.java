package net.ixrito.wkzjapp.newui.anstoques.fragment;

import android.view.View;
import butterknife.ButterKnife;
import net.ixrito.wkzjapp.R;

/**
 * Binds the views of AnswerDetailCommentFragment by id; findRequiredView fails if an id is missing from the layout.
 */
public class AnswerDetailCommentFragment$$ViewBinder<T extends AnswerDetailCommentFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xr, "field 'xr'");
    target.xr = finder.castView(view, R.id.xr, "field 'xr'");
    view = finder.findRequiredView(source, R.id.pfl, "field 'pfl'");
    target.pfl = finder.castView(view, R.id.pfl, "field 'pfl'");
  }

  @Override public void unbind(T target) {
    target.xr = null;
    target.pfl = null;
  }
}
