/*
 * Copies eleven views from a layout source into the matching fields of ChooseDepositTypeActivity,
 * and later clears them. bind has to run before the activity reads any of these fields. unbind
 * sets every one of them back to null, so the activity stops holding its views.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;

/**
 * The type parameter lets this binder fill any subclass of ChooseDepositTypeActivity, because it
 * only writes fields declared in that class.
 */
public class ChooseDepositTypeActivity$$ViewBinder<T extends ChooseDepositTypeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source and puts the quoted field name
    // into the error, so a layout without R.id.ntb stops binding at this first step.
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    // castView converts the found view to the field's declared type, here NormalTitleBar; a view
    // of another class under this id makes the cast fail.
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.iv_wx_add, "field 'iv_wx_add'");
    target.iv_wx_add = finder.castView(view, R.id.iv_wx_add, "field 'iv_wx_add'");
    view = finder.findRequiredView(source, R.id.iv_alipay_add, "field 'iv_alipay_add'");
    target.iv_alipay_add = finder.castView(view, R.id.iv_alipay_add, "field 'iv_alipay_add'");
    view = finder.findRequiredView(source, R.id.iv_wx_arrow, "field 'iv_wx_arrow'");
    target.iv_wx_arrow = finder.castView(view, R.id.iv_wx_arrow, "field 'iv_wx_arrow'");
    view = finder.findRequiredView(source, R.id.iv_alipay_arrow, "field 'iv_alipay_arrow'");
    target.iv_alipay_arrow = finder.castView(view, R.id.iv_alipay_arrow, "field 'iv_alipay_arrow'");
    view = finder.findRequiredView(source, R.id.fl_alipay, "field 'fl_alipay'");
    target.fl_alipay = finder.castView(view, R.id.fl_alipay, "field 'fl_alipay'");
    view = finder.findRequiredView(source, R.id.fl_wx, "field 'fl_wx'");
    target.fl_wx = finder.castView(view, R.id.fl_wx, "field 'fl_wx'");
    view = finder.findRequiredView(source, R.id.rl_wx, "field 'rl_wx'");
    target.rl_wx = finder.castView(view, R.id.rl_wx, "field 'rl_wx'");
    view = finder.findRequiredView(source, R.id.rl_alipay, "field 'rl_alipay'");
    target.rl_alipay = finder.castView(view, R.id.rl_alipay, "field 'rl_alipay'");
    view = finder.findRequiredView(source, R.id.tv_wx, "field 'tv_wx'");
    target.tv_wx = finder.castView(view, R.id.tv_wx, "field 'tv_wx'");
    view = finder.findRequiredView(source, R.id.tv_alipay, "field 'tv_alipay'");
    target.tv_alipay = finder.castView(view, R.id.tv_alipay, "field 'tv_alipay'");
  }

  /**
   * Each field cleared here is one assigned in bind, so a field added to one method needs the same
   * entry in the other.
   */
  @Override
  public void unbind(T target) {
    target.ntb = null;
    target.iv_wx_add = null;
    target.iv_alipay_add = null;
    target.iv_wx_arrow = null;
    target.iv_alipay_arrow = null;
    target.fl_alipay = null;
    target.fl_wx = null;
    target.rl_wx = null;
    target.rl_alipay = null;
    target.tv_wx = null;
    target.tv_alipay = null;
  }
}
