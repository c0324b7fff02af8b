/*
 * Ties the order detail page to OrderDetailActivity: the title bar, six si_ rows (money, type,
 * detail, create time, order number, pay type), the pay button tv_pay and line_pay_type. Only
 * tv_pay sends its taps to target.click. unbind nulls all nine fields.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.AccountItemView;

public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.si_money, "field 'si_money'");
    target.si_money = finder.castView(view, R.id.si_money, "field 'si_money'");
    view = finder.findRequiredView(source, R.id.si_type, "field 'si_type'");
    target.si_type = finder.castView(view, R.id.si_type, "field 'si_type'");
    view = finder.findRequiredView(source, R.id.si_detail, "field 'si_detail'");
    target.si_detail = finder.castView(view, R.id.si_detail, "field 'si_detail'");
    view = finder.findRequiredView(source, R.id.si_create_time, "field 'si_create_time'");
    target.si_create_time = finder.castView(view, R.id.si_create_time, "field 'si_create_time'");
    view = finder.findRequiredView(source, R.id.si_order_num, "field 'si_order_num'");
    target.si_order_num = finder.castView(view, R.id.si_order_num, "field 'si_order_num'");
    view = finder.findRequiredView(source, R.id.si_pay_type, "field 'si_pay_type'");
    target.si_pay_type = finder.castView(view, R.id.si_pay_type, "field 'si_pay_type'");
    // tv_pay is both a field and a click source. The activity can show or hide it through the
    // field, and a quick double tap reaches click only once.
    view = finder.findRequiredView(source, R.id.tv_pay, "field 'tv_pay' and method 'click'");
    target.tv_pay = finder.castView(view, R.id.tv_pay, "field 'tv_pay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // castView casts line_pay_type to the field's declared type, so the view in the layout must
    // match it.
    view = finder.findRequiredView(source, R.id.line_pay_type, "field 'line_pay_type'");
    target.line_pay_type = finder.castView(view, R.id.line_pay_type, "field 'line_pay_type'");
  }

  @Override
  public void unbind(T target) {
    target.ntb = null;
    target.si_money = null;
    target.si_type = null;
    target.si_detail = null;
    target.si_create_time = null;
    target.si_order_num = null;
    target.si_pay_type = null;
    target.tv_pay = null;
    target.line_pay_type = null;
  }
}
