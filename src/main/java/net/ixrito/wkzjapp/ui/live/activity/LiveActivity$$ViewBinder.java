/*
 * Fills the view fields of a LiveActivity from its layout and sends twelve clickable views to the
 * activity's single click(View) method. bind goes through the ids in a fixed order. It looks each
 * view up in source through the Finder, casts it to the field's type where the field is not a
 * plain View, and attaches a debounced click listener where one is wanted. unbind later clears
 * each field that bind assigned. Because every listener calls the same method with the tapped
 * view, LiveActivity has to tell the views apart by their ids.
 */
package net.ixrito.wkzjapp.ui.live.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

/**
 * The type parameter is bound to LiveActivity so the field writes and click calls below compile
 * against its members. Those members are reached directly from this class, so they cannot be
 * private.
 */
public class LiveActivity$$ViewBinder<T extends net.ixrito.wkzjapp.ui.live.activity.LiveActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each step overwrites it before the next field
    // assignment.
    View view;
    // findRequiredView throws when source has no view with this id, and its message uses the
    // quoted description. So a layout lacking any of these ids fails here, and the fields assigned
    // before the failing lookup stay set.
    view = finder.findRequiredView(source, R.id.fl_surface, "field 'fl_surface'");
    // castView checks the found view against the field's declared type and throws with the same
    // description if the types do not match.
    target.fl_surface = finder.castView(view, R.id.fl_surface, "field 'fl_surface'");
    view = finder.findRequiredView(source, R.id.surfaceView, "field 'surfaceView'");
    target.surfaceView = finder.castView(view, R.id.surfaceView, "field 'surfaceView'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.progress, "field 'progress'");
    view = finder.findRequiredView(source, R.id.fl_progress, "field 'fl_progress'");
    target.fl_progress = finder.castView(view, R.id.fl_progress, "field 'fl_progress'");
    view = finder.findRequiredView(source, R.id.ll_error, "field 'll_error'");
    // ll_error is declared as a plain View, so it is assigned without a cast. ll_reconnect,
    // ll_top, ll_no_url, ll_live_end and the pack-in fields below follow the same pattern.
    target.ll_error = view;
    view = finder.findRequiredView(source, R.id.tv_error, "field 'tv_error'");
    target.tv_error = finder.castView(view, R.id.tv_error, "field 'tv_error'");
    view = finder.findRequiredView(source, R.id.bt_retry, "field 'bt_retry'");
    target.bt_retry = finder.castView(view, R.id.bt_retry, "field 'bt_retry'");
    view = finder.findRequiredView(source, R.id.ll_reconnect, "field 'll_reconnect'");
    target.ll_reconnect = view;
    view = finder.findRequiredView(source, R.id.tv_reconnect, "field 'tv_reconnect'");
    target.tv_reconnect = finder.castView(view, R.id.tv_reconnect, "field 'tv_reconnect'");
    view = finder.findRequiredView(source, R.id.bt_reconnect, "field 'bt_reconnect'");
    target.bt_reconnect = finder.castView(view, R.id.bt_reconnect, "field 'bt_reconnect'");
    // The description names the field, not the id: the view with id input_panel goes into input,
    // and id list goes into listView just below.
    view = finder.findRequiredView(source, R.id.input_panel, "field 'input'");
    target.input = finder.castView(view, R.id.input_panel, "field 'input'");
    view = finder.findRequiredView(source, R.id.voice_sending, "field 'voiceSendingView'");
    target.voiceSendingView = finder.castView(view, R.id.voice_sending, "field 'voiceSendingView'");
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = finder.castView(view, R.id.list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.rv_quick, "field 'rv_quick'");
    target.rv_quick = finder.castView(view, R.id.rv_quick, "field 'rv_quick'");
    view = finder.findRequiredView(source, R.id.ll_top, "field 'll_top'");
    target.ll_top = view;
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
    target.ll_bottom = finder.castView(view, R.id.ll_bottom, "field 'll_bottom'");
    view = finder.findRequiredView(source, R.id.tv_live_title, "field 'tv_live_title'");
    target.tv_live_title = finder.castView(view, R.id.tv_live_title, "field 'tv_live_title'");
    view = finder.findRequiredView(source, R.id.ll_no_url, "field 'll_no_url'");
    target.ll_no_url = view;
    view = finder.findRequiredView(source, R.id.tv_no_url, "field 'tv_no_url'");
    target.tv_no_url = finder.castView(view, R.id.tv_no_url, "field 'tv_no_url'");
    view = finder.findRequiredView(source, R.id.iv_cover, "field 'iv_cover'");
    target.iv_cover = finder.castView(view, R.id.iv_cover, "field 'iv_cover'");
    view = finder.findRequiredView(source, R.id.count_down_view, "field 'count_down_view'");
    target.count_down_view = finder.castView(view, R.id.count_down_view, "field 'count_down_view'");
    view = finder.findRequiredView(source, R.id.ll_live_end, "field 'll_live_end'");
    target.ll_live_end = view;
    view = finder.findRequiredView(source, R.id.text_step, "field 'text_step'");
    target.text_step = finder.castView(view, R.id.text_step, "field 'text_step'");
    view = finder.findRequiredView(source, R.id.ll_chat, "field 'll_chat'");
    target.ll_chat = finder.castView(view, R.id.ll_chat, "field 'll_chat'");
    view = finder.findRequiredView(source, R.id.mic_push_view, "field 'mic_push_view'");
    target.mic_push_view = finder.castView(view, R.id.mic_push_view, "field 'mic_push_view'");
    // From here on the description also names the click method, so a missing view reports both the
    // field and the listener it would have carried.
    view = finder.findRequiredView(source, R.id.iv_pack_in, "field 'iv_pack_in' and method 'click'");
    target.iv_pack_in = view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread has processed
    // the previous one, so a quick double tap reaches click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The retry, reconnect, no-url and end variants of the pack-in button are each stored in a
    // field and wired to the same click method as iv_pack_in.
    view = finder.findRequiredView(source, R.id.iv_retry_pack_in, "field 'iv_retry_pack_in' and method 'click'");
    target.iv_retry_pack_in = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_reconnect_pack_in, "field 'iv_reconnect_pack_in' and method 'click'");
    target.iv_reconnect_pack_in = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_no_url_pack_in, "field 'iv_no_url_pack_in' and method 'click'");
    target.iv_no_url_pack_in = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_end_pack_in, "field 'iv_end_pack_in' and method 'click'");
    target.iv_end_pack_in = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The six back buttons and iv_pack_out get a listener only. No field holds them, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_reconnect_back, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_normal_back, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_loading_back, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_no_url_back, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_end_back, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // iv_pack_out is wired last. Like the others, its click reaches click(View) with the view
    // itself as the argument.
    view = finder.findRequiredView(source, R.id.iv_pack_out, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Sets each field that bind assigned back to null, so the activity holds no view references
   * afterwards. The click listeners stay attached to their views and are not removed here.
   */
  @Override public void unbind(T target) {
    target.fl_surface = null;
    target.surfaceView = null;
    target.progress = null;
    target.fl_progress = null;
    target.ll_error = null;
    target.tv_error = null;
    target.bt_retry = null;
    target.ll_reconnect = null;
    target.tv_reconnect = null;
    target.bt_reconnect = null;
    target.input = null;
    target.voiceSendingView = null;
    target.listView = null;
    target.tv_title = null;
    target.rv_quick = null;
    target.ll_top = null;
    target.ll_bottom = null;
    target.tv_live_title = null;
    target.ll_no_url = null;
    target.tv_no_url = null;
    target.iv_cover = null;
    target.count_down_view = null;
    target.ll_live_end = null;
    target.text_step = null;
    target.ll_chat = null;
    target.mic_push_view = null;
    // The five pack-in fields are cleared as well, even though their views still carry listeners
    // that call into target.
    target.iv_pack_in = null;
    target.iv_retry_pack_in = null;
    target.iv_reconnect_pack_in = null;
    target.iv_no_url_pack_in = null;
    target.iv_end_pack_in = null;
  }
}
