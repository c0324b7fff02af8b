/*
 * Connects NewLiveActivity's view fields to the views of its inflated layout, and detaches them
 * again. bind looks up each id under source through the Finder, casts the view to the field's type
 * and assigns it, in one fixed sequence. Two of those views, the reconnect button and the
 * open-right arrow, also get a debounced click listener that forwards to the activity's
 * onViewClicked. unbind sets the same fields back to null, so any code that can run after it has
 * to check them before use.
 */
package net.ixrito.wkzjapp.newui.newlive.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

/**
 * The type bound lets the same binder fill the fields of NewLiveActivity or any subclass, since
 * every field it writes is declared there.
 */
public class NewLiveActivity$$ViewBinder<T extends NewLiveActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the Finder searches, such as the activity or a root view. The lookups run
   * in order, so a missing or wrongly typed view stops binding at that point and leaves the later
   * fields unassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each pair of lines overwrites it before the cast reads
    // it.
    View view;
    // findRequiredView throws when no view with this id exists under source; the quoted text only
    // names the field in that error message.
    view = finder.findRequiredView(source, R.id.text_step, "field 'text_step'");
    // castView converts the found View to the field's declared type, here TextStepLoadingView, and
    // reports a type mismatch with the same field name.
    target.text_step = finder.castView(view, R.id.text_step, "field 'text_step'");
    view = finder.findRequiredView(source, R.id.surfaceView, "field 'surfaceView'");
    target.surfaceView = finder.castView(view, R.id.surfaceView, "field 'surfaceView'");
    view = finder.findRequiredView(source, R.id.fl_surface, "field 'flSurface'");
    target.flSurface = finder.castView(view, R.id.fl_surface, "field 'flSurface'");
    view = finder.findRequiredView(source, R.id.iv_loading_back, "field 'ivLoadingBack'");
    target.ivLoadingBack = finder.castView(view, R.id.iv_loading_back, "field 'ivLoadingBack'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.progress, "field 'progress'");
    view = finder.findRequiredView(source, R.id.fl_progress, "field 'flProgress'");
    target.flProgress = finder.castView(view, R.id.fl_progress, "field 'flProgress'");
    view = finder.findRequiredView(source, R.id.tv_error, "field 'tvError'");
    target.tvError = finder.castView(view, R.id.tv_error, "field 'tvError'");
    view = finder.findRequiredView(source, R.id.bt_retry, "field 'btRetry'");
    target.btRetry = finder.castView(view, R.id.bt_retry, "field 'btRetry'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.iv_retry_pack_in, "field 'ivRetryPackIn'");
    target.ivRetryPackIn = finder.castView(view, R.id.iv_retry_pack_in, "field 'ivRetryPackIn'");
    view = finder.findRequiredView(source, R.id.ll_error, "field 'llError'");
    target.llError = finder.castView(view, R.id.ll_error, "field 'llError'");
    view = finder.findRequiredView(source, R.id.tv_reconnect, "field 'tvReconnect'");
    target.tvReconnect = finder.castView(view, R.id.tv_reconnect, "field 'tvReconnect'");
    // The description names both the field and onViewClicked because this button serves both, so a
    // missing view is reported for both uses.
    view = finder.findRequiredView(source, R.id.bt_reconnect, "field 'btReconnect' and method 'onViewClicked'");
    target.btReconnect = finder.castView(view, R.id.bt_reconnect, "field 'btReconnect'");
    // The listener goes on the local view, the same object just stored in btReconnect. The
    // activity's showReconnect and hideReconnect later replace or clear it, and after that, taps
    // no longer reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        // target is final so the anonymous listener can keep it; the tapped view is passed on so
        // onViewClicked can switch on its id.
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_reconnect_back, "field 'ivReconnectBack'");
    target.ivReconnectBack = finder.castView(view, R.id.iv_reconnect_back, "field 'ivReconnectBack'");
    view = finder.findRequiredView(source, R.id.iv_reconnect_pack_in, "field 'ivReconnectPackIn'");
    target.ivReconnectPackIn = finder.castView(view, R.id.iv_reconnect_pack_in, "field 'ivReconnectPackIn'");
    view = finder.findRequiredView(source, R.id.ll_reconnect, "field 'llReconnect'");
    target.llReconnect = finder.castView(view, R.id.ll_reconnect, "field 'llReconnect'");
    view = finder.findRequiredView(source, R.id.iv_cover, "field 'ivCover'");
    target.ivCover = finder.castView(view, R.id.iv_cover, "field 'ivCover'");
    view = finder.findRequiredView(source, R.id.count_down_view, "field 'countDownView'");
    target.countDownView = finder.castView(view, R.id.count_down_view, "field 'countDownView'");
    view = finder.findRequiredView(source, R.id.tv_refresh, "field 'tvRefresh'");
    target.tvRefresh = finder.castView(view, R.id.tv_refresh, "field 'tvRefresh'");
    view = finder.findRequiredView(source, R.id.ll_count_down, "field 'llCountDown'");
    target.llCountDown = finder.castView(view, R.id.ll_count_down, "field 'llCountDown'");
    view = finder.findRequiredView(source, R.id.fl_count_down, "field 'flCountDown'");
    target.flCountDown = finder.castView(view, R.id.fl_count_down, "field 'flCountDown'");
    view = finder.findRequiredView(source, R.id.tv_no_url, "field 'tvNoUrl'");
    target.tvNoUrl = finder.castView(view, R.id.tv_no_url, "field 'tvNoUrl'");
    view = finder.findRequiredView(source, R.id.iv_no_url_back, "field 'ivNoUrlBack'");
    target.ivNoUrlBack = finder.castView(view, R.id.iv_no_url_back, "field 'ivNoUrlBack'");
    view = finder.findRequiredView(source, R.id.iv_no_url_pack_in, "field 'ivNoUrlPackIn'");
    target.ivNoUrlPackIn = finder.castView(view, R.id.iv_no_url_pack_in, "field 'ivNoUrlPackIn'");
    view = finder.findRequiredView(source, R.id.ll_no_url, "field 'llNoUrl'");
    target.llNoUrl = finder.castView(view, R.id.ll_no_url, "field 'llNoUrl'");
    view = finder.findRequiredView(source, R.id.iv_end_back, "field 'ivEndBack'");
    target.ivEndBack = finder.castView(view, R.id.iv_end_back, "field 'ivEndBack'");
    view = finder.findRequiredView(source, R.id.tv_live_end, "field 'tvLiveEnd'");
    target.tvLiveEnd = finder.castView(view, R.id.tv_live_end, "field 'tvLiveEnd'");
    view = finder.findRequiredView(source, R.id.iv_end_pack_in, "field 'ivEndPackIn'");
    target.ivEndPackIn = finder.castView(view, R.id.iv_end_pack_in, "field 'ivEndPackIn'");
    view = finder.findRequiredView(source, R.id.ll_live_end, "field 'llLiveEnd'");
    target.llLiveEnd = finder.castView(view, R.id.ll_live_end, "field 'llLiveEnd'");
    view = finder.findRequiredView(source, R.id.mic_push_view, "field 'micPushView'");
    target.micPushView = finder.castView(view, R.id.mic_push_view, "field 'micPushView'");
    view = finder.findRequiredView(source, R.id.input_panel, "field 'inputPanel'");
    target.inputPanel = finder.castView(view, R.id.input_panel, "field 'inputPanel'");
    view = finder.findRequiredView(source, R.id.ll_input, "field 'llInput'");
    target.llInput = finder.castView(view, R.id.ll_input, "field 'llInput'");
    view = finder.findRequiredView(source, R.id.ll_chat, "field 'llChat'");
    target.llChat = finder.castView(view, R.id.ll_chat, "field 'llChat'");
    view = finder.findRequiredView(source, R.id.ll_top, "field 'll_top'");
    target.ll_top = finder.castView(view, R.id.ll_top, "field 'll_top'");
    view = finder.findRequiredView(source, R.id.rg_left_btn, "field 'rg_left_btn'");
    target.rg_left_btn = finder.castView(view, R.id.rg_left_btn, "field 'rg_left_btn'");
    view = finder.findRequiredView(source, R.id.iv_open_right, "field 'iv_open_right' and method 'onViewClicked'");
    target.iv_open_right = finder.castView(view, R.id.iv_open_right, "field 'iv_open_right'");
    // This is the same debounced forwarding as for the reconnect button. No shown code replaces
    // this listener, so each accepted tap on the arrow reaches onViewClicked and toggles the chat
    // panel.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_audio_up, "field 'tv_audio_up'");
    target.tv_audio_up = finder.castView(view, R.id.tv_audio_up, "field 'tv_audio_up'");
    view = finder.findRequiredView(source, R.id.tv_video_up, "field 'tv_video_up'");
    target.tv_video_up = finder.castView(view, R.id.tv_video_up, "field 'tv_video_up'");
  }

  /**
   * Clears every field bound above so the activity no longer holds its views. It removes no click
   * listeners, which is why later callbacks such as handleMsg and the countdown end listener test
   * the fields for null.
   */
  @Override public void unbind(T target) {
    target.text_step = null;
    target.surfaceView = null;
    target.flSurface = null;
    target.ivLoadingBack = null;
    target.progress = null;
    target.flProgress = null;
    target.tvError = null;
    target.btRetry = null;
    target.ivBack = null;
    target.ivRetryPackIn = null;
    target.llError = null;
    target.tvReconnect = null;
    target.btReconnect = null;
    target.ivReconnectBack = null;
    target.ivReconnectPackIn = null;
    target.llReconnect = null;
    target.ivCover = null;
    target.countDownView = null;
    target.tvRefresh = null;
    target.llCountDown = null;
    target.flCountDown = null;
    target.tvNoUrl = null;
    target.ivNoUrlBack = null;
    target.ivNoUrlPackIn = null;
    target.llNoUrl = null;
    target.ivEndBack = null;
    target.tvLiveEnd = null;
    target.ivEndPackIn = null;
    target.llLiveEnd = null;
    target.micPushView = null;
    target.inputPanel = null;
    target.llInput = null;
    target.llChat = null;
    target.ll_top = null;
    target.rg_left_btn = null;
    target.iv_open_right = null;
    target.tv_audio_up = null;
    target.tv_video_up = null;
  }
}
