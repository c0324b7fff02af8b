/*
 * Connects ClassMemberRemarkActivity's view fields to views in its layout by ID. Clicks on the
 * remark, view-comments and student-info views are sent to the activity's onViewClicked. bind must
 * run after the layout is in place, because every lookup is required and fails for a missing ID.
 * unbind clears the same seven fields so the activity no longer holds the views.
 */
package net.ixrito.wkzjapp.newui.classmember.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.flyco.tablayout.CommonTabLayout;

import net.ixrito.wkzjapp.R;

public class ClassMemberRemarkActivity$$ViewBinder<T extends ClassMemberRemarkActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field is looked up and cast separately; the text in quotes is used in the error
    // reported when the view is missing or of the wrong type.
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    view = finder.findRequiredView(source, R.id.ll_bt, "field 'll_bt'");
    target.ll_bt = finder.castView(view, R.id.ll_bt, "field 'll_bt'");
    // The description names both the field and the click method, so a failed lookup reports
    // everything that depends on this view.
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark' and method 'onViewClicked'");
    target.tvRemark = finder.castView(view, R.id.tv_remark, "field 'tvRemark'");
    // DebouncingOnClickListener ignores taps that follow too closely on a previous one, so rapid
    // taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ctl, "field 'ctl'");
    target.ctl = finder.castView(view, R.id.ctl, "field 'ctl'");
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.vp, "field 'vp'");
    view = finder.findRequiredView(source, R.id.tv_look_expre, "field 'tvLookExpre' and method 'onViewClicked'");
    target.tvLookExpre = finder.castView(view, R.id.tv_look_expre, "field 'tvLookExpre'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_student_info, "field 'tvStudentInfo' and method 'onViewClicked'");
    target.tvStudentInfo = finder.castView(view, R.id.tv_student_info, "field 'tvStudentInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners stay attached to the views.
    target.imgBack = null;
    target.ll_bt = null;
    target.tvRemark = null;
    target.ctl = null;
    target.vp = null;
    target.tvLookExpre = null;
    target.tvStudentInfo = null;
  }
}
