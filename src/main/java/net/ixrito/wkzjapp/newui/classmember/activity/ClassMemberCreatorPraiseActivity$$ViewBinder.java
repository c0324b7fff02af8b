/*
 * Connects each view field of ClassMemberCreatorPraiseActivity to its view in the inflated layout
 * and routes clicks on the icon area and on the button text to the activity's onViewClicked. bind
 * looks up every id with findRequiredView, which fails with an error naming the field when the
 * view is missing, then casts it to the field's type. unbind nulls each field set in bind so the
 * activity stops holding its views; bind must run before any of the fields are used.
 */
package net.ixrito.wkzjapp.newui.classmember.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class ClassMemberCreatorPraiseActivity$$ViewBinder<T extends ClassMemberCreatorPraiseActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only feeds the error raised when the id is not found in the layout.
    view = finder.findRequiredView(source, R.id.tb, "field 'tb'");
    target.tb = finder.castView(view, R.id.tb, "field 'tb'");
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'ivLogo'");
    target.ivLogo = finder.castView(view, R.id.iv_logo, "field 'ivLogo'");
    view = finder.findRequiredView(source, R.id.tv_click_edit, "field 'tvClickEdit'");
    target.tvClickEdit = finder.castView(view, R.id.tv_click_edit, "field 'tvClickEdit'");
    // This view carries both a field and a click handler, so it is found once and used for both.
    view = finder.findRequiredView(source, R.id.rl_icon, "field 'rlIcon' and method 'onViewClicked'");
    target.rlIcon = finder.castView(view, R.id.rl_icon, "field 'rlIcon'");
    // The debouncing listener drops repeated clicks that arrive before it resets, so a fast double
    // tap does not open the icon picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_intput_text, "field 'etIntputText'");
    target.etIntputText = finder.castView(view, R.id.et_intput_text, "field 'etIntputText'");
    view = finder.findRequiredView(source, R.id.rb_one, "field 'rbOne'");
    target.rbOne = finder.castView(view, R.id.rb_one, "field 'rbOne'");
    view = finder.findRequiredView(source, R.id.rb_two, "field 'rbTwo'");
    target.rbTwo = finder.castView(view, R.id.rb_two, "field 'rbTwo'");
    view = finder.findRequiredView(source, R.id.rb_three, "field 'rbThree'");
    target.rbThree = finder.castView(view, R.id.rb_three, "field 'rbThree'");
    view = finder.findRequiredView(source, R.id.rb_four, "field 'rbFour'");
    target.rbFour = finder.castView(view, R.id.rb_four, "field 'rbFour'");
    view = finder.findRequiredView(source, R.id.rb_five, "field 'rbFive'");
    target.rbFive = finder.castView(view, R.id.rb_five, "field 'rbFive'");
    view = finder.findRequiredView(source, R.id.tv_btn_text, "field 'tvBtnText' and method 'onViewClicked'");
    target.tvBtnText = finder.castView(view, R.id.tv_btn_text, "field 'tvBtnText'");
    // Both click listeners feed the same onViewClicked, which tells the icon area and the submit
    // text apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rg_score, "field 'rg_score'");
    target.rg_score = finder.castView(view, R.id.rg_score, "field 'rg_score'");
    view = finder.findRequiredView(source, R.id.tv_score_type, "field 'tv_score_type'");
    target.tv_score_type = finder.castView(view, R.id.tv_score_type, "field 'tv_score_type'");
  }

  @Override
  public void unbind(T target) {
    // Mirrors bind field by field; any field added to bind needs nulling here too.
    target.tb = null;
    target.ivLogo = null;
    target.tvClickEdit = null;
    target.rlIcon = null;
    target.etIntputText = null;
    target.rbOne = null;
    target.rbTwo = null;
    target.rbThree = null;
    target.rbFour = null;
    target.rbFive = null;
    target.tvBtnText = null;
    target.rg_score = null;
    target.tv_score_type = null;
  }
}
