/*
 * Binds HomeTagDialog to its layout. bind stores the container ll_dl and the list rv_dl in the
 * dialog, and sends taps on fl and ll_close to the dialog's click method, which receives the
 * tapped view. unbind nulls the two fields again.
 */
package net.ixrito.wkzjapp.widegt.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class HomeTagDialog$$ViewBinder<T extends HomeTagDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.ll_dl, "field 'll_dl'");
    target.ll_dl = (LinearLayout) finder.castView(view, R.id.ll_dl, "field 'll_dl'");
    view = (View) finder.findRequiredView(source, R.id.rv_dl, "field 'rv_dl'");
    target.rv_dl = (RecyclerView) finder.castView(view, R.id.rv_dl, "field 'rv_dl'");
    // fl and ll_close are only given listeners and are not kept in fields, so click must recognise
    // them by the view it receives.
    view = (View) finder.findRequiredView(source, R.id.fl, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_close, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * The listeners set in bind remain on fl and ll_close; only the two field references are
   * cleared.
   */
  @Override public void unbind(T target) {
    target.ll_dl = null;
    target.rv_dl = null;
  }
}
