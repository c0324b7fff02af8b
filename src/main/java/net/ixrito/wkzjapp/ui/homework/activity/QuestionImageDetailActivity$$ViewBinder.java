/*
 * Wires the image viewer's title bar and pager into QuestionImageDetailActivity fields by id,
 * failing if either id is missing from the layout; unbind clears both fields.
 */
package net.ixrito.wkzjapp.ui.homework.activity;

import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class QuestionImageDetailActivity$$ViewBinder<T extends QuestionImageDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.question_detail_image_titlebar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.question_detail_image_titlebar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
  }

  @Override public void unbind(T target) {
    target.mTitleBar = null;
    target.viewpager = null;
  }
}
