/*
 * Wires the detail activity to its layout. bind looks up seven required views and stores them in
 * the activity's fields. It gives favorite, QR code, tip count and share a debounced click
 * listener, and each listener forwards to target.click. unbind clears only the seven fields and
 * leaves the listeners in place.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.media.HVideoPlayer;

public class TinyClassDetailActivity$$ViewBinder<T extends TinyClassDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the inflated layout, and the quoted
    // description names the member in that error; castView then casts to the field's type.
    view = finder.findRequiredView(source, R.id.video_player, "field 'video_player'");
    target.video_player = finder.castView(view, R.id.video_player, "field 'video_player'");
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.vp, "field 'vp'");
    view = finder.findRequiredView(source, R.id.iv_favorite, "field 'iv_favorite' and method 'click'");
    target.iv_favorite = finder.castView(view, R.id.iv_favorite, "field 'iv_favorite'");
    // Attached to the same view whose field was just set, so clicks on the favorite icon reach
    // click with that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_qrcode, "field 'iv_qrcode' and method 'click'");
    target.iv_qrcode = finder.castView(view, R.id.iv_qrcode, "field 'iv_qrcode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_reward_num, "field 'tv_reward_num' and method 'click'");
    target.tv_reward_num = finder.castView(view, R.id.tv_reward_num, "field 'tv_reward_num'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_upload_time, "field 'tv_upload_time'");
    target.tv_upload_time = finder.castView(view, R.id.tv_upload_time, "field 'tv_upload_time'");
    view = finder.findRequiredView(source, R.id.tv_scan_num, "field 'tv_scan_num'");
    target.tv_scan_num = finder.castView(view, R.id.tv_scan_num, "field 'tv_scan_num'");
    // The share icon gets only a listener and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_share, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.video_player = null;
    target.vp = null;
    target.iv_favorite = null;
    target.iv_qrcode = null;
    target.tv_reward_num = null;
    target.tv_upload_time = null;
    target.tv_scan_num = null;
  }
}
