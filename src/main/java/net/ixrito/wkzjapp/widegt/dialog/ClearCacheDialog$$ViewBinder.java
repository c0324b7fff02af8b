/*
 * Wires a ClearCacheDialog to its views through ButterKnife. bind finds the three cache-size text
 * views by id and stores them in the dialog's fields. It then sends taps on the four buttons
 * (clear all, clear resources, clear videos, cancel) to the dialog's single click method, which
 * gets the tapped view and must tell the buttons apart by it. unbind nulls the three fields.
 */
package net.ixrito.wkzjapp.widegt.dialog;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class ClearCacheDialog$$ViewBinder<T extends ClearCacheDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is not under source, so every
    // id used here must exist in that layout.
    view = (View) finder.findRequiredView(source, R.id.tv_cache, "field 'tv_cache'");
    target.tv_cache = (AppCompatTextView) finder.castView(view, R.id.tv_cache, "field 'tv_cache'");
    view = (View) finder.findRequiredView(source, R.id.tv_res_cache, "field 'tv_res_cache'");
    target.tv_res_cache = (AppCompatTextView) finder.castView(view, R.id.tv_res_cache, "field 'tv_res_cache'");
    view = (View) finder.findRequiredView(source, R.id.tv_video_cache, "field 'tv_video_cache'");
    target.tv_video_cache = (AppCompatTextView) finder.castView(view, R.id.tv_video_cache, "field 'tv_video_cache'");
    view = (View) finder.findRequiredView(source, R.id.tv_clear_cache, "method 'click'");
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a quick double tap reaches click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_clear_res_cache, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_clear_video_cache, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_cancel, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Only the stored fields are dropped; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.tv_cache = null;
    target.tv_res_cache = null;
    target.tv_video_cache = null;
  }
}
