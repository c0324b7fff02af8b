/*
 * Wires the question detail screen's views into fields of a QuestionDetailActivity. bind looks
 * each view up by id in the source, casts it to the field's type and stores it, and unbind clears
 * the same fields. bind has to run after the layout is set, because every lookup is required.
 */
package net.ixrito.wkzjapp.ui.homework.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class QuestionDetailActivity$$ViewBinder<T extends QuestionDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that names the quoted field when the id is absent, so a
    // layout missing any of these ids stops binding at that point.
    view = finder.findRequiredView(source, R.id.qstn_detail_title, "field 'mQstnTitle'");
    target.mQstnTitle = finder.castView(view, R.id.qstn_detail_title, "field 'mQstnTitle'");
    view = finder.findRequiredView(source, R.id.qstn_detail_desc, "field 'mQstnDesc'");
    target.mQstnDesc = finder.castView(view, R.id.qstn_detail_desc, "field 'mQstnDesc'");
    view = finder.findRequiredView(source, R.id.qstn_detail_images, "field 'mImages'");
    target.mImages = finder.castView(view, R.id.qstn_detail_images, "field 'mImages'");
    view = finder.findRequiredView(source, R.id.qstn_detail_answer, "field 'mAnswer'");
    target.mAnswer = finder.castView(view, R.id.qstn_detail_answer, "field 'mAnswer'");
    view = finder.findRequiredView(source, R.id.question_detail_titlebar, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.question_detail_titlebar, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.tv_see_analysis, "field 'tv_see_analysis' and method 'click'");
    target.tv_see_analysis = finder.castView(view, R.id.tv_see_analysis, "field 'tv_see_analysis'");
    // The listener goes on the same view just stored in tv_see_analysis. DebouncingOnClickListener
    // drops repeated taps that arrive in quick succession before it forwards to click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_choose_answer, "field 'll_choose_answer'");
    target.ll_choose_answer = finder.castView(view, R.id.ll_choose_answer, "field 'll_choose_answer'");
  }

  /**
   * Only the fields are cleared; the click listener set in bind stays on the view.
   */
  @Override public void unbind(T target) {
    target.mQstnTitle = null;
    target.mQstnDesc = null;
    target.mImages = null;
    target.mAnswer = null;
    target.ntb = null;
    target.tv_see_analysis = null;
    target.ll_choose_answer = null;
  }
}
