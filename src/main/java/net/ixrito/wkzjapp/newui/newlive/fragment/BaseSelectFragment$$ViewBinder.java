/*
 * Looks up the views with ids R.id.xr and R.id.pl in the source and stores them, cast, in the
 * target's xr and pl fields; unbind later clears both fields.
 */
package net.ixrito.wkzjapp.newui.newlive.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.XRecyclerView;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import net.ixrito.wkzjapp.R;

public class BaseSelectFragment$$ViewBinder<T extends BaseSelectFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xr, "field 'xr'");
    target.xr = finder.castView(view, R.id.xr, "field 'xr'");
    view = finder.findRequiredView(source, R.id.pl, "field 'pl'");
    target.pl = finder.castView(view, R.id.pl, "field 'pl'");
  }

  @Override
  public void unbind(T target) {
    target.xr = null;
    target.pl = null;
  }
}
