package net.ixrito.wkzjapp.newui.base;

import android.view.View;
import butterknife.ButterKnife;
import net.ixrito.wkzjapp.R;

/**
 * Binds the views of BaseListRefreshLazyFragment by id; findRequiredView fails if an id is missing from the layout.
 */
public class BaseListRefreshLazyFragment$$ViewBinder<T extends BaseListRefreshLazyFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xr, "field 'xr'");
    target.xr = finder.castView(view, R.id.xr, "field 'xr'");
    view = finder.findRequiredView(source, R.id.pl, "field 'pl'");
    target.pl = finder.castView(view, R.id.pl, "field 'pl'");
  }

  @Override public void unbind(T target) {
    target.xr = null;
    target.pl = null;
  }
}
