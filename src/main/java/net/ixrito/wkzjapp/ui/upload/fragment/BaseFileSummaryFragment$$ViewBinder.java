/*
 * Binds a BaseFileSummaryFragment's progress layout (id pf) and recycler view (id ir) from the
 * source by required lookup and cast, and nulls both fields on unbind.
 */
package net.ixrito.wkzjapp.ui.upload.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

import net.ixrito.wkzjapp.R;

public class BaseFileSummaryFragment$$ViewBinder<T extends BaseFileSummaryFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing view id makes the lookup fail here rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.pf, "field 'pf'");
    target.pf = finder.castView(view, R.id.pf, "field 'pf'");
    view = finder.findRequiredView(source, R.id.ir, "field 'ir'");
    target.ir = finder.castView(view, R.id.ir, "field 'ir'");
  }

  @Override public void unbind(T target) {
    target.pf = null;
    target.ir = null;
  }
}
