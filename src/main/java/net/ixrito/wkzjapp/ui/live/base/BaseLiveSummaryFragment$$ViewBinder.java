/*
 * Fills the rv and pl fields of a BaseLiveSummaryFragment from its layout and clears them on
 * unbind. No click listeners are attached. Both lookups are required ones.
 */
package net.ixrito.wkzjapp.ui.live.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.vlonjatg.progressactivity.ProgressLinearLayout;

import net.ixrito.wkzjapp.R;

public class BaseLiveSummaryFragment$$ViewBinder<T extends BaseLiveSummaryFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
    target.rv = finder.castView(view, R.id.rv, "field 'rv'");
    view = finder.findRequiredView(source, R.id.pl, "field 'pl'");
    target.pl = finder.castView(view, R.id.pl, "field 'pl'");
  }

  @Override public void unbind(T target) {
    target.rv = null;
    target.pl = null;
  }
}
