/*
 * Ties a deposit order page to OrderDepositDetailActivity: the title bar and five si_ rows (money,
 * deposit time, account, name, end time). All six views are required and none gets a click
 * handler. unbind nulls all six fields.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.AccountItemView;

public class OrderDepositDetailActivity$$ViewBinder<T extends OrderDepositDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The first id missing from the layout stops binding here with an exception, and the fields
    // after it stay unset.
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.si_money, "field 'si_money'");
    target.si_money = finder.castView(view, R.id.si_money, "field 'si_money'");
    view = finder.findRequiredView(source, R.id.si_deposit_time, "field 'si_deposit_time'");
    target.si_deposit_time = finder.castView(view, R.id.si_deposit_time, "field 'si_deposit_time'");
    view = finder.findRequiredView(source, R.id.si_account, "field 'si_account'");
    target.si_account = finder.castView(view, R.id.si_account, "field 'si_account'");
    view = finder.findRequiredView(source, R.id.si_name, "field 'si_name'");
    target.si_name = finder.castView(view, R.id.si_name, "field 'si_name'");
    view = finder.findRequiredView(source, R.id.si_end_time, "field 'si_end_time'");
    target.si_end_time = finder.castView(view, R.id.si_end_time, "field 'si_end_time'");
  }

  @Override
  public void unbind(T target) {
    target.ntb = null;
    target.si_money = null;
    target.si_deposit_time = null;
    target.si_account = null;
    target.si_name = null;
    target.si_end_time = null;
  }
}
