/*
 * Connects each NewlyLiveDetailActivity view field to its layout view by id, and clears those
 * fields again on unbind. bind looks up every id with findRequiredView and casts the view to the
 * field's type. For iv_back and tv_float it also attaches a DebouncingOnClickListener that
 * forwards the click to onViewClicked. unbind sets the same fourteen fields back to null, so the
 * activity stops referencing its views. bind has to run before any of these fields is read.
 */
package net.ixrito.wkzjapp.newui.newlive.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.iwgang.countdownview.CountdownView;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.webview.AdvancedWebView;

public class NewlyLiveDetailActivity$$ViewBinder<T extends NewlyLiveDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not found in source and puts the quoted description
    // in its message, so a layout missing any of these ids fails here at bind time rather than
    // later.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // The debouncing listener ignores clicks that follow one another too quickly, so a fast double
    // tap on back does not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both clickable views share this one handler, and onViewClicked tells them apart by view
        // id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_live_state, "field 'tvLiveState'");
    target.tvLiveState = finder.castView(view, R.id.tv_live_state, "field 'tvLiveState'");
    view = finder.findRequiredView(source, R.id.tv_live_title, "field 'tvLiveTitle'");
    target.tvLiveTitle = finder.castView(view, R.id.tv_live_title, "field 'tvLiveTitle'");
    view = finder.findRequiredView(source, R.id.tv_lector, "field 'tvLector'");
    target.tvLector = finder.castView(view, R.id.tv_lector, "field 'tvLector'");
    view = finder.findRequiredView(source, R.id.fl_cover, "field 'flCover'");
    target.flCover = finder.castView(view, R.id.fl_cover, "field 'flCover'");
    // The same view is both stored as tvFloat and given the shared click handler, as with iv_back
    // above.
    view = finder.findRequiredView(source, R.id.tv_float, "field 'tvFloat' and method 'onViewClicked'");
    target.tvFloat = finder.castView(view, R.id.tv_float, "field 'tvFloat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_to_live_home, "field 'tv_to_live_home'");
    target.tv_to_live_home = finder.castView(view, R.id.tv_to_live_home, "field 'tv_to_live_home'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
    target.ll_bottom = finder.castView(view, R.id.ll_bottom, "field 'll_bottom'");
    view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
    target.webView = finder.castView(view, R.id.webview, "field 'webView'");
    view = finder.findRequiredView(source, R.id.count_down_view, "field 'count_down_view'");
    target.count_down_view = finder.castView(view, R.id.count_down_view, "field 'count_down_view'");
    view = finder.findRequiredView(source, R.id.ll_down, "field 'll_down'");
    target.ll_down = finder.castView(view, R.id.ll_down, "field 'll_down'");
    view = finder.findRequiredView(source, R.id.ll_item, "field 'll_item'");
    target.ll_item = finder.castView(view, R.id.ll_item, "field 'll_item'");
    view = finder.findRequiredView(source, R.id.tv_live_start_time, "field 'tv_live_start_time'");
    target.tv_live_start_time = finder.castView(view, R.id.tv_live_start_time, "field 'tv_live_start_time'");
    view = finder.findRequiredView(source, R.id.tv_dar_time, "field 'tv_dar_time'");
    target.tv_dar_time = finder.castView(view, R.id.tv_dar_time, "field 'tv_dar_time'");
  }

  /**
   * Nulls exactly the fields that bind assigned, while the click listeners stay attached to the
   * views themselves.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvLiveState = null;
    target.tvLiveTitle = null;
    target.tvLector = null;
    target.flCover = null;
    target.tvFloat = null;
    target.tv_to_live_home = null;
    target.ll_bottom = null;
    target.webView = null;
    target.count_down_view = null;
    target.ll_down = null;
    target.ll_item = null;
    target.tv_live_start_time = null;
    target.tv_dar_time = null;
  }
}
