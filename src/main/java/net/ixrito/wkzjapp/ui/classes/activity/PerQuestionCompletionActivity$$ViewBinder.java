/*
 * Looks up each of the ten required views of PerQuestionCompletionActivity, casts it into the
 * matching field of the target, and attaches click listeners to the previous and next containers.
 * Both listeners forward to the target's click method. unbind clears the same ten fields, so the
 * activity stops holding the views.
 */
package net.ixrito.wkzjapp.ui.classes.activity;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;

public class PerQuestionCompletionActivity$$ViewBinder<T extends PerQuestionCompletionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is missing from the layout. The
    // quoted text names the field in that failure message.
    view = finder.findRequiredView(source, R.id.rv_01, "field 'rv_01'");
    target.rv_01 = finder.castView(view, R.id.rv_01, "field 'rv_01'");
    view = finder.findRequiredView(source, R.id.rv_0102, "field 'rv_0102'");
    target.rv_0102 = finder.castView(view, R.id.rv_0102, "field 'rv_0102'");
    view = finder.findRequiredView(source, R.id.rv_03, "field 'rv_03'");
    target.rv_03 = finder.castView(view, R.id.rv_03, "field 'rv_03'");
    view = finder.findRequiredView(source, R.id.rv_04, "field 'rv_04'");
    target.rv_04 = finder.castView(view, R.id.rv_04, "field 'rv_04'");
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.ll_pre, "field 'll_pre' and method 'click'");
    target.ll_pre = finder.castView(view, R.id.ll_pre, "field 'll_pre'");
    // Both ll_pre and ll_next share target.click, which tells them apart by view id. ButterKnife's
    // debouncing listener drops a second tap that arrives before the first one has been handled.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_next, "field 'll_next' and method 'click'");
    target.ll_next = finder.castView(view, R.id.ll_next, "field 'll_next'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tv_num'");
    target.tv_num = finder.castView(view, R.id.tv_num, "field 'tv_num'");
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tv_next'");
    target.tv_next = finder.castView(view, R.id.tv_next, "field 'tv_next'");
    view = finder.findRequiredView(source, R.id.tv_pre, "field 'tv_pre'");
    target.tv_pre = finder.castView(view, R.id.tv_pre, "field 'tv_pre'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here; the click listeners set in bind stay attached to the
    // views.
    target.rv_01 = null;
    target.rv_0102 = null;
    target.rv_03 = null;
    target.rv_04 = null;
    target.ntb = null;
    target.ll_pre = null;
    target.ll_next = null;
    target.tv_num = null;
    target.tv_next = null;
    target.tv_pre = null;
  }
}
