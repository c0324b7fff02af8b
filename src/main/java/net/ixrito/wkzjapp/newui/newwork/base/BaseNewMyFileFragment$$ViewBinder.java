/*
 * Copies the four views that a BaseNewMyFileFragment layout must contain into the fragment's
 * protected fields when it is bound, and clears them again on unbind. Each lookup uses
 * findRequiredView, so a missing id fails at bind time with the field name in the message. The
 * cast then checks that the view has the expected widget type.
 */
package net.ixrito.wkzjapp.newui.newwork.base;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.search.WkzjSearchView;

public class BaseNewMyFileFragment$$ViewBinder<T extends BaseNewMyFileFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.ir, "field 'ir'");
    target.ir = (IRecyclerView) finder.castView(view, R.id.ir, "field 'ir'");
    view = (View) finder.findRequiredView(source, R.id.pl, "field 'pl'");
    target.pl = (ProgressLinearLayout) finder.castView(view, R.id.pl, "field 'pl'");
    view = (View) finder.findRequiredView(source, R.id.search_view, "field 'searchView'");
    target.searchView = (WkzjSearchView) finder.castView(view, R.id.search_view, "field 'searchView'");
    view = (View) finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = (NormalTitleBar) finder.castView(view, R.id.ntb, "field 'ntb'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field drops the fragment's references to the views once they are
    // unbound.
    target.ir = null;
    target.pl = null;
    target.searchView = null;
    target.ntb = null;
  }
}
