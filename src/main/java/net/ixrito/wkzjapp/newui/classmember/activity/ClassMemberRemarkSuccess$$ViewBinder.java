/*
 * Connects the layout views of ClassMemberRemarkSuccess to its fields and click handler. bind
 * looks up each required view by id, casts it to the field's declared type and stores it on the
 * target. The close and look-expression views also get a listener that forwards to onViewClicked,
 * where the view id picks the action. unbind clears the same five fields, so any change to bind
 * must be mirrored there.
 */
package net.ixrito.wkzjapp.newui.classmember.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class ClassMemberRemarkSuccess$$ViewBinder<T extends net.ixrito.wkzjapp.newui.classmember.activity.ClassMemberRemarkSuccess> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // The description string only feeds the error raised when the view is missing from the layout.
    view = finder.findRequiredView(source, R.id.tv_close, "field 'tvClose' and method 'onViewClicked'");
    target.tvClose = finder.castView(view, R.id.tv_close, "field 'tvClose'");
    // Debouncing filters rapid repeated taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_create_success, "field 'tvCreateSuccess'");
    target.tvCreateSuccess = finder.castView(view, R.id.tv_create_success, "field 'tvCreateSuccess'");
    view = finder.findRequiredView(source, R.id.tv_remark_text, "field 'tvRemarkText'");
    target.tvRemarkText = finder.castView(view, R.id.tv_remark_text, "field 'tvRemarkText'");
    view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
    target.ivImg = finder.castView(view, R.id.iv_img, "field 'ivImg'");
    view = finder.findRequiredView(source, R.id.tv_look_expression, "field 'tvLookExpression' and method 'onViewClicked'");
    target.tvLookExpression = finder.castView(view, R.id.tv_look_expression, "field 'tvLookExpression'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvClose = null;
    target.tvCreateSuccess = null;
    target.tvRemarkText = null;
    target.ivImg = null;
    target.tvLookExpression = null;
  }
}
