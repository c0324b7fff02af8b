/*
 * Binds the downloading page's list and download-all label into fields. It also sends clicks on
 * the download-all and clear-all areas to target.click. unbind clears the two fields.
 */
package net.ixrito.wkzjapp.ui.mine.fragment;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class MyDownLoadingFragment$$ViewBinder<T extends MyDownLoadingFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
    view = finder.findRequiredView(source, R.id.tv_download_all, "field 'tv_download_all'");
    target.tv_download_all = finder.castView(view, R.id.tv_download_all, "field 'tv_download_all'");
    // The two areas have no fields. click receives the tapped view, so it must tell them apart by
    // id, and the listener debounces repeat taps.
    view = finder.findRequiredView(source, R.id.fl_download_all, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_clear_all, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.lv = null;
    target.tv_download_all = null;
  }
}
