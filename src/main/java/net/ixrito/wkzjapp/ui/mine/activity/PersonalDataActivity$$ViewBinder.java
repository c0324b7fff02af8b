/*
 * Connects the fields of a PersonalDataActivity to the views in a layout source and sends taps on
 * most of those views to the activity's single click(View) method. bind runs once per source: it
 * looks each view up by its id, casts it to the field's declared type, stores it on the target
 * and, for clickable rows, attaches a DebouncingOnClickListener. ButterKnife's debouncing listener
 * ignores further clicks until its re-enable is posted to the main thread, which stops double taps
 * from opening a screen twice. unbind then clears every field that bind set.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;
import net.ixrito.wkzjapp.widegt.PersonalDataItemView;

/**
 * T is bounded by PersonalDataActivity, so this binder can assign the activity's package-private
 * view fields directly.
 */
public class PersonalDataActivity$$ViewBinder<T extends PersonalDataActivity> implements ButterKnife.ViewBinder<T> {
	@Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string passed with each lookup names the field and handler that need the
    // view, so a missing id in the layout is reported with that name.
    view = finder.findRequiredView(source, R.id.tb, "field 'tb'");
    target.tb = finder.castView(view, R.id.tb, "field 'tb'");
    view = finder.findRequiredView(source, R.id.pd_name, "field 'pd_name' and method 'click'");
    target.pd_name = finder.castView(view, R.id.pd_name, "field 'pd_name'");
    // Every listener forwards the tapped view to target.click, which switches on the view's id, so
    // the same handler serves all rows.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pd_addr, "field 'pd_addr' and method 'click'");
    target.pd_addr = finder.castView(view, R.id.pd_addr, "field 'pd_addr'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pd_desc, "field 'pd_desc' and method 'click'");
    target.pd_desc = finder.castView(view, R.id.pd_desc, "field 'pd_desc'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pd_mail, "field 'pd_mail' and method 'click'");
    target.pd_mail = finder.castView(view, R.id.pd_mail, "field 'pd_mail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pd_sch, "field 'pd_sch' and method 'click'");
    target.pd_sch = finder.castView(view, R.id.pd_sch, "field 'pd_sch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The phone-number row is bound as a field only and gets no click listener, so a tap on it
    // never reaches click.
    view = finder.findRequiredView(source, R.id.pd_telephone_num, "field 'pd_tele_num'");
    target.pd_tele_num = finder.castView(view, R.id.pd_telephone_num, "field 'pd_tele_num'");
    view = finder.findRequiredView(source, R.id.pd_sex, "field 'pd_sex' and method 'click'");
    target.pd_sex = finder.castView(view, R.id.pd_sex, "field 'pd_sex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_join_school, "field 'tv_join_school' and method 'click'");
    target.tv_join_school = finder.castView(view, R.id.tv_join_school, "field 'tv_join_school'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // iv_logo is cast to ImageView rather than the row widget type, because the portrait is a
    // plain image that opens the picture selector.
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'iv_logo' and method 'click'");
    target.iv_logo = finder.castView(view, R.id.iv_logo, "field 'iv_logo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pd_phase, "field 'pd_phase' and method 'click'");
    target.pd_phase = finder.castView(view, R.id.pd_phase, "field 'pd_phase'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pd_subject, "field 'pd_subject' and method 'click'");
    target.pd_subject = finder.castView(view, R.id.pd_subject, "field 'pd_subject'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tb = null;
    target.pd_name = null;
    target.pd_addr = null;
    target.pd_desc = null;
    target.pd_mail = null;
    target.pd_sch = null;
    target.pd_tele_num = null;
    target.pd_sex = null;
    target.tv_join_school = null;
    target.iv_logo = null;
    target.pd_phase = null;
    target.pd_subject = null;
  }
}
