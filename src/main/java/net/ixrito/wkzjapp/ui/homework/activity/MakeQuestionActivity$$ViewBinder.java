/*
 * Binds the views of a MakeQuestionActivity to its fields and undoes that binding. bind looks up
 * each required view in source by id, casts it to the field's type and stores it on the target.
 * Only rl_add_analysis also gets a click listener, which forwards to the target's click method.
 * unbind sets every field that bind filled back to null, so the target no longer holds those
 * views.
 */
package net.ixrito.wkzjapp.ui.homework.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.NumberSelector;

public class MakeQuestionActivity$$ViewBinder<T extends MakeQuestionActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails with the quoted field description when the id is missing from
   * source, so every view listed here must exist in the layout being bound.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_desc, "field 'et_desc'");
    target.et_desc = finder.castView(view, R.id.et_desc, "field 'et_desc'");
    view = finder.findRequiredView(source, R.id.tv_desc_num, "field 'tv_desc_num'");
    target.tv_desc_num = finder.castView(view, R.id.tv_desc_num, "field 'tv_desc_num'");
    view = finder.findRequiredView(source, R.id.iv_take_photos, "field 'iv_take_photos'");
    target.iv_take_photos = finder.castView(view, R.id.iv_take_photos, "field 'iv_take_photos'");
    view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
    target.rv = finder.castView(view, R.id.rv, "field 'rv'");
    view = finder.findRequiredView(source, R.id.tv_type_btns, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type_btns, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.tv_num_selector, "field 'numberSelector'");
    target.numberSelector = finder.castView(view, R.id.tv_num_selector, "field 'numberSelector'");
    view = finder.findRequiredView(source, R.id.tv_answer_btns, "field 'answers'");
    target.answers = finder.castView(view, R.id.tv_answer_btns, "field 'answers'");
    // The first question-type radio button, qstntype_01, is kept in its own field, rb.
    view = finder.findRequiredView(source, R.id.qstntype_01, "field 'rb'");
    target.rb = finder.castView(view, R.id.qstntype_01, "field 'rb'");
    view = finder.findRequiredView(source, R.id.rl_add_analysis, "field 'rl_add_analysis' and method 'click'");
    target.rl_add_analysis = finder.castView(view, R.id.rl_add_analysis, "field 'rl_add_analysis'");
    // A debouncing listener drops rapid repeat taps, so one burst of taps opens the add-analysis
    // screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_right_answer, "field 'rl_right_answer'");
    target.rl_right_answer = finder.castView(view, R.id.rl_right_answer, "field 'rl_right_answer'");
    view = finder.findRequiredView(source, R.id.rl_choose_num, "field 'rl_choose_num'");
    target.rl_choose_num = finder.castView(view, R.id.rl_choose_num, "field 'rl_choose_num'");
  }

  /**
   * Clears the same fields bind set; the click listener stays on the view itself.
   */
  @Override public void unbind(T target) {
    target.et_desc = null;
    target.tv_desc_num = null;
    target.iv_take_photos = null;
    target.rv = null;
    target.tvType = null;
    target.numberSelector = null;
    target.answers = null;
    target.rb = null;
    target.rl_add_analysis = null;
    target.rl_right_answer = null;
    target.rl_choose_num = null;
  }
}
