/*
 * Looks up the required tv_desc view in a StuAnswerSection header, casts it to AppCompatTextView
 * and stores it in the holder; unbind clears the reference again. A missing or mismatched view
 * fails during binding.
 */
package net.ixrito.wkzjapp.ui.classes.adapter.section;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class StuAnswerSection$HeaderViewHolder$$ViewBinder<T extends StuAnswerSection.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tv_desc'");
    target.tv_desc = (AppCompatTextView) finder.castView(view, R.id.tv_desc, "field 'tv_desc'");
  }

  @Override public void unbind(T target) {
    target.tv_desc = null;
  }
}
