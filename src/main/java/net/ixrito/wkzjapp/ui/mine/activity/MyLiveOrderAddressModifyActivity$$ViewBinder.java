/*
 * Connects the layout views to MyLiveOrderAddressModifyActivity. bind looks up each required view
 * by id and casts it into the matching field. The three tappable rows also get a listener that
 * forwards taps to target.click. unbind sets the same five fields back to null.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class MyLiveOrderAddressModifyActivity$$ViewBinder<T extends net.ixrito.wkzjapp.ui.mine.activity.MyLiveOrderAddressModifyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method, and it appears in the error raised when
    // the id is not in the layout.
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.sp_tv_mail_personl, "field 'sp_tv_mail_personl' and method 'click'");
    target.sp_tv_mail_personl = finder.castView(view, R.id.sp_tv_mail_personl, "field 'sp_tv_mail_personl'");
    // DebouncingOnClickListener ignores rapid repeat taps, so a double tap reaches click only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sp_tv_contract_num, "field 'sp_tv_contract_num' and method 'click'");
    target.sp_tv_contract_num = finder.castView(view, R.id.sp_tv_contract_num, "field 'sp_tv_contract_num'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sp_tv_mail_address, "field 'sp_tv_mail_address' and method 'click'");
    target.sp_tv_mail_address = finder.castView(view, R.id.sp_tv_mail_address, "field 'sp_tv_mail_address'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_address_detail, "field 'et_address_detail'");
    target.et_address_detail = finder.castView(view, R.id.et_address_detail, "field 'et_address_detail'");
  }

  @Override
  public void unbind(T target) {
    // After unbind the fields are null, which is why the activity's event handler checks the views
    // against null before writing to them.
    target.ntb = null;
    target.sp_tv_mail_personl = null;
    target.sp_tv_contract_num = null;
    target.sp_tv_mail_address = null;
    target.et_address_detail = null;
  }
}
