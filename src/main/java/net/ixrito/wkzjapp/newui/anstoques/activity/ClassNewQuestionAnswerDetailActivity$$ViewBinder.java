/*
 * Binds the question detail screen's views to the activity's fields by resource id and wires up
 * the answer button. It clears those fields again on unbind. bind must run once the activity's
 * layout is in place, because every lookup here is a required one. unbind drops the view
 * references so they are not held after teardown.
 */
package net.ixrito.wkzjapp.newui.anstoques.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aspsine.irecyclerview.XRecyclerView;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;

public class ClassNewQuestionAnswerDetailActivity$$ViewBinder<T extends ClassNewQuestionAnswerDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tb, "field 'tb'");
    target.tb = finder.castView(view, R.id.tb, "field 'tb'");
    view = finder.findRequiredView(source, R.id.xr, "field 'xr'");
    target.xr = finder.castView(view, R.id.xr, "field 'xr'");
    view = finder.findRequiredView(source, R.id.pfl, "field 'pfl'");
    target.pfl = finder.castView(view, R.id.pfl, "field 'pfl'");
    view = finder.findRequiredView(source, R.id.tv_answer, "field 'tvAnswer' and method 'onViewClicked'");
    target.tvAnswer = finder.castView(view, R.id.tv_answer, "field 'tvAnswer'");
    // Taps on the answer text reach onViewClicked through a debouncing listener, which turns rapid
    // repeat taps into a single call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_my_answer, "field 'll_my_answer'");
    target.ll_my_answer = finder.castView(view, R.id.ll_my_answer, "field 'll_my_answer'");
  }

  @Override
  public void unbind(T target) {
    target.tb = null;
    target.xr = null;
    target.pfl = null;
    target.tvAnswer = null;
    target.ll_my_answer = null;
  }
}
