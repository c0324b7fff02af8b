/*
 * Connects the activity's view fields to views in the inflated layout and wires the close button
 * to its click handler. bind looks up each required view by id, casts it to the field's type and
 * stores it on the target. unbind clears the same fields afterwards. The text passed with each
 * lookup names the field or method, so a missing view gives an error that says which member it was
 * for.
 */
package net.ixrito.wkzjapp.newui.aidrill.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class SingleStuAiHomeworkDetailActivity$$ViewBinder<T extends SingleStuAiHomeworkDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails if its id is absent, so the layout must contain all nine
   * field ids plus iv_close.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
    target.rv = finder.castView(view, R.id.rv, "field 'rv'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.progress, "field 'progress'");
    view = finder.findRequiredView(source, R.id.tv_progress, "field 'tv_progress'");
    target.tv_progress = finder.castView(view, R.id.tv_progress, "field 'tv_progress'");
    view = finder.findRequiredView(source, R.id.tv_do_num, "field 'tv_do_num'");
    target.tv_do_num = finder.castView(view, R.id.tv_do_num, "field 'tv_do_num'");
    view = finder.findRequiredView(source, R.id.tv_wrong_drill_num, "field 'tv_wrong_drill_num'");
    target.tv_wrong_drill_num = finder.castView(view, R.id.tv_wrong_drill_num, "field 'tv_wrong_drill_num'");
    view = finder.findRequiredView(source, R.id.tv_learned_video_num, "field 'tv_learned_video_num'");
    target.tv_learned_video_num = finder.castView(view, R.id.tv_learned_video_num, "field 'tv_learned_video_num'");
    view = finder.findRequiredView(source, R.id.pr, "field 'pr'");
    target.pr = finder.castView(view, R.id.pr, "field 'pr'");
    view = finder.findRequiredView(source, R.id.tv_all_chapter_detail, "field 'tv_all_chapter_detail'");
    target.tv_all_chapter_detail = finder.castView(view, R.id.tv_all_chapter_detail, "field 'tv_all_chapter_detail'");
    view = finder.findRequiredView(source, R.id.iv_close, "method 'click'");
    // The debouncing listener drops a repeat click that arrives right after the first, so a quick
    // double tap on close reaches click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
  }

  /**
   * Only the field references are released here; the close listener set in bind stays on its view.
   */
  @Override public void unbind(T target) {
    target.rv = null;
    target.tv_title = null;
    target.progress = null;
    target.tv_progress = null;
    target.tv_do_num = null;
    target.tv_wrong_drill_num = null;
    target.tv_learned_video_num = null;
    target.pr = null;
    target.tv_all_chapter_detail = null;
  }
}
