/*
 * Attaches six views of the success screen to the activity's fields by view id and routes clicks
 * on the close and invite texts to the activity's shared onViewClicked, which tells them apart by
 * id; unbind nulls all six fields.
 */
package net.ixrito.wkzjapp.newui.classes.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class CreateSuccessActivity$$ViewBinder<T extends CreateSuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_close, "field 'tvClose' and method 'onViewClicked'");
    target.tvClose = finder.castView(view, R.id.tv_close, "field 'tvClose'");
    // DebouncingOnClickListener ignores clicks that arrive before the main thread re-enables it
    // after a click, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    // Display-only views get no listener; the activity fills their text and image.
    view = finder.findRequiredView(source, R.id.tv_create_success, "field 'tvCreateSuccess'");
    target.tvCreateSuccess = finder.castView(view, R.id.tv_create_success, "field 'tvCreateSuccess'");
    view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
    target.ivImg = finder.castView(view, R.id.iv_img, "field 'ivImg'");
    view = finder.findRequiredView(source, R.id.tv_student_id, "field 'tvStudentId'");
    target.tvStudentId = finder.castView(view, R.id.tv_student_id, "field 'tvStudentId'");
    view = finder.findRequiredView(source, R.id.tv_add_student, "field 'tvAddStudent'");
    target.tvAddStudent = finder.castView(view, R.id.tv_add_student, "field 'tvAddStudent'");
    // Same handler and debouncing as the close text; onViewClicked branches on the view id.
    view = finder.findRequiredView(source, R.id.tv_invite_student, "field 'tvInviteStudent' and method 'onViewClicked'");
    target.tvInviteStudent = finder.castView(view, R.id.tv_invite_student, "field 'tvInviteStudent'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.tvClose = null;
    target.tvCreateSuccess = null;
    target.ivImg = null;
    target.tvStudentId = null;
    target.tvAddStudent = null;
    target.tvInviteStudent = null;
  }
}
