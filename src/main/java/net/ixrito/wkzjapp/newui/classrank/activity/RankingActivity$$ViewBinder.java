/*
 * Binds the ranking screen's back button, title, ctl, vp, subject description, time text and
 * appbar to the activity's fields by id, and nulls all seven on unbind. Every lookup is required,
 * so a layout missing any of these ids makes bind throw. The quoted field name in each call is
 * what that error names.
 */
package net.ixrito.wkzjapp.newui.classrank.activity;

import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class RankingActivity$$ViewBinder<T extends net.ixrito.wkzjapp.newui.classrank.activity.RankingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.ctl, "field 'ctl'");
    target.ctl = finder.castView(view, R.id.ctl, "field 'ctl'");
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.vp, "field 'vp'");
    view = finder.findRequiredView(source, R.id.tv_ranking_subjectDese, "field 'tv_ranking_subjectDese'");
    target.tv_ranking_subjectDese = finder.castView(view, R.id.tv_ranking_subjectDese, "field 'tv_ranking_subjectDese'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.appbar, "field 'appbar'");
    target.appbar = finder.castView(view, R.id.appbar, "field 'appbar'");
  }

  /**
   * Clears exactly the fields that bind set, so the activity keeps no references to the old views
   * after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.iv_back = null;
    target.tv_title = null;
    target.ctl = null;
    target.vp = null;
    target.tv_ranking_subjectDese = null;
    target.tv_time = null;
    target.appbar = null;
  }
}
