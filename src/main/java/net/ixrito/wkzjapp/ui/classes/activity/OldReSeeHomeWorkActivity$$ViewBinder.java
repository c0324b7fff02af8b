/*
 * Wires the views of OldReSeeHomeWorkActivity's layout into its fields and sends clicks back to
 * it. bind looks up each id in source, stops with an error if a required view is absent, casts it
 * to the field's type and assigns it. ll_pre, ll_next and tv_see_analysis each get a debounced
 * listener that calls the same target.click method. unbind nulls every field that bind set, so the
 * target must not touch these fields after unbind.
 */
package net.ixrito.wkzjapp.ui.classes.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.lzyzsd.jsbridge.BridgeWebView;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.media.HVideoPlayer;

/**
 * The type parameter lets this binder fill any subclass of the activity, since the fields it sets
 * are declared on OldReSeeHomeWorkActivity.
 */
public class OldReSeeHomeWorkActivity$$ViewBinder<T extends OldReSeeHomeWorkActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup; each lookup-then-cast pair is independent of the ones
    // before it.
    View view;
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
    target.rv = finder.castView(view, R.id.rv, "field 'rv'");
    view = finder.findRequiredView(source, R.id.ll_tiny_class, "field 'll_tiny_class'");
    target.ll_tiny_class = finder.castView(view, R.id.ll_tiny_class, "field 'll_tiny_class'");
    view = finder.findRequiredView(source, R.id.video_player, "field 'mVideoPlayer'");
    target.mVideoPlayer = finder.castView(view, R.id.video_player, "field 'mVideoPlayer'");
    view = finder.findRequiredView(source, R.id.tv_pre, "field 'tv_pre'");
    target.tv_pre = finder.castView(view, R.id.tv_pre, "field 'tv_pre'");
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tv_next'");
    target.tv_next = finder.castView(view, R.id.tv_next, "field 'tv_next'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tv_num'");
    target.tv_num = finder.castView(view, R.id.tv_num, "field 'tv_num'");
    // The description names both the field and the method, so an error for a missing view points
    // at both uses of ll_pre.
    view = finder.findRequiredView(source, R.id.ll_pre, "field 'll_pre' and method 'click'");
    target.ll_pre = finder.castView(view, R.id.ll_pre, "field 'll_pre'");
    // The debouncing listener collapses rapid repeated taps into one click, so a double tap on
    // prev or next moves the index only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_next, "field 'll_next' and method 'click'");
    target.ll_next = finder.castView(view, R.id.ll_next, "field 'll_next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_answer, "field 'll_answer'");
    target.ll_answer = finder.castView(view, R.id.ll_answer, "field 'll_answer'");
    view = finder.findRequiredView(source, R.id.ll_choose, "field 'mAnswer'");
    target.mAnswer = finder.castView(view, R.id.ll_choose, "field 'mAnswer'");
    view = finder.findRequiredView(source, R.id.tv_right_answer, "field 'tv_right_answer'");
    target.tv_right_answer = finder.castView(view, R.id.tv_right_answer, "field 'tv_right_answer'");
    view = finder.findRequiredView(source, R.id.quest_webview, "field 'quest_webview'");
    target.quest_webview = finder.castView(view, R.id.quest_webview, "field 'quest_webview'");
    view = finder.findRequiredView(source, R.id.ll_online_question, "field 'll_online_question'");
    target.ll_online_question = finder.castView(view, R.id.ll_online_question, "field 'll_online_question'");
    // tv_see_analysis is bound only for its click listener and has no field, which is why unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_see_analysis, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared here; the click listeners set in bind stay attached to
    // their views.
    target.ntb = null;
    target.rv = null;
    target.ll_tiny_class = null;
    target.mVideoPlayer = null;
    target.tv_pre = null;
    target.tv_next = null;
    target.tv_num = null;
    target.ll_pre = null;
    target.ll_next = null;
    target.ll_answer = null;
    target.mAnswer = null;
    target.tv_right_answer = null;
    target.quest_webview = null;
    target.ll_online_question = null;
  }
}
