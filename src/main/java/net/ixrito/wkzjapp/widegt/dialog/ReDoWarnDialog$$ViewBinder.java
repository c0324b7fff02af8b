/*
 * Binds ReDoWarnDialog's description field and tips container by id. It hooks the confirm and
 * close views to the dialog's click method through debouncing listeners, so a quick repeated tap
 * is dropped. A lookup fails, naming the field or method, if the layout lacks the id. unbind
 * clears the two fields but leaves the listeners in place.
 */
package net.ixrito.wkzjapp.widegt.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class ReDoWarnDialog$$ViewBinder<T extends ReDoWarnDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.et_desc, "field 'et_desc'");
    target.et_desc = (EditText) finder.castView(view, R.id.et_desc, "field 'et_desc'");
    view = (View) finder.findRequiredView(source, R.id.ll_tips, "field 'll_tips'");
    target.ll_tips = (LinearLayout) finder.castView(view, R.id.ll_tips, "field 'll_tips'");
    view = (View) finder.findRequiredView(source, R.id.tv_ensure, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_close, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.et_desc = null;
    target.ll_tips = null;
  }
}
