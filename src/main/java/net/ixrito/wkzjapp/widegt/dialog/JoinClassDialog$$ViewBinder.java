/*
 * Binds JoinClassDialog to its layout. The close icon and the confirm text are each stored in a
 * field and routed to the dialog's click method. The reason box et_reason is only stored. unbind
 * nulls all three fields.
 */
package net.ixrito.wkzjapp.widegt.dialog;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class JoinClassDialog$$ViewBinder<T extends JoinClassDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the field and the listener, so the failure description names both
    // uses of the id.
    view = (View) finder.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'click'");
    target.iv_close = (ImageView) finder.castView(view, R.id.iv_close, "field 'iv_close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_ensure, "field 'tv_ensure' and method 'click'");
    target.tv_ensure = (AppCompatTextView) finder.castView(view, R.id.tv_ensure, "field 'tv_ensure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    // et_reason gets no listener here; it is only looked up and kept as a field.
    view = (View) finder.findRequiredView(source, R.id.et_reason, "field 'et_reason'");
    target.et_reason = (EditText) finder.castView(view, R.id.et_reason, "field 'et_reason'");
  }

  /**
   * The listeners on iv_close and tv_ensure stay attached; only the references held by the dialog
   * are cleared.
   */
  @Override public void unbind(T target) {
    target.iv_close = null;
    target.tv_ensure = null;
    target.et_reason = null;
  }
}
