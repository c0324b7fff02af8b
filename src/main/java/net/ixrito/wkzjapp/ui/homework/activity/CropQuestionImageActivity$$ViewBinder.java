/*
 * Binds the crop screen's title bar, crop view and three text buttons to the activity's fields,
 * and sends taps on the crop and next buttons to the activity's click method. Each view is a
 * required lookup and is cast to its field's type, so the layout must hold all five ids when bind
 * runs. unbind nulls the same five fields that bind set.
 */
package net.ixrito.wkzjapp.ui.homework.activity;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yalantis.ucrop.view.UCropView;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;

public class CropQuestionImageActivity$$ViewBinder<T extends CropQuestionImageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.ucrop, "field 'mUCropView'");
    target.mUCropView = finder.castView(view, R.id.ucrop, "field 'mUCropView'");
    view = finder.findRequiredView(source, R.id.tv_crop, "field 'tv_crop' and method 'click'");
    target.tv_crop = finder.castView(view, R.id.tv_crop, "field 'tv_crop'");
    // The debouncing wrapper drops quick repeat taps before forwarding, and click tells crop and
    // next apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tv_num'");
    target.tv_num = finder.castView(view, R.id.tv_num, "field 'tv_num'");
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'click'");
    target.tv_next = finder.castView(view, R.id.tv_next, "field 'tv_next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners set in bind stay on their views.
    target.ntb = null;
    target.mUCropView = null;
    target.tv_crop = null;
    target.tv_num = null;
    target.tv_next = null;
  }
}
