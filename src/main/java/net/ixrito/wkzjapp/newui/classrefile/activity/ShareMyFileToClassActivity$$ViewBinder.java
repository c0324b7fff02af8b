/*
 * Binds ShareMyFileToClassActivity's count label and share button by id through ButterKnife. Each
 * view is cast into its target field, and debounced taps on tv_assign go to target.click. unbind
 * nulls both fields so the activity no longer holds the views.
 */
package net.ixrito.wkzjapp.newui.classrefile.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class ShareMyFileToClassActivity$$ViewBinder<T extends ShareMyFileToClassActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_num_desc, "field 'tv_num_desc'");
    target.tv_num_desc = finder.castView(view, R.id.tv_num_desc, "field 'tv_num_desc'");
    view = finder.findRequiredView(source, R.id.tv_assign, "field 'tv_assign' and method 'click'");
    target.tv_assign = finder.castView(view, R.id.tv_assign, "field 'tv_assign'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tv_num_desc = null;
    target.tv_assign = null;
  }
}
