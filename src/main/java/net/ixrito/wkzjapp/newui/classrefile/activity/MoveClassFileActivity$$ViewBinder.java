/*
 * Binds MoveClassFileActivity's views by id through ButterKnife. bind looks up each required view
 * in the source, casts it into the matching target field, and routes taps on tv_move to
 * target.click; unbind clears the four fields. bind must run before the activity touches prl, ntb,
 * xr or tv_move, because those fields stay null until then.
 */
package net.ixrito.wkzjapp.newui.classrefile.activity;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aspsine.irecyclerview.XRecyclerView;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;

public class MoveClassFileActivity$$ViewBinder<T extends MoveClassFileActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.prl, "field 'prl'");
    target.prl = finder.castView(view, R.id.prl, "field 'prl'");
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.xr, "field 'xr'");
    target.xr = finder.castView(view, R.id.xr, "field 'xr'");
    view = finder.findRequiredView(source, R.id.tv_move, "field 'tv_move' and method 'click'");
    target.tv_move = finder.castView(view, R.id.tv_move, "field 'tv_move'");
    // DebouncingOnClickListener drops taps that arrive too close after an earlier one, so a quick
    // double tap on the move button reaches click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.prl = null;
    target.ntb = null;
    target.xr = null;
    target.tv_move = null;
  }
}
