/*
 * Binds EditClassActivity's layout views to its fields and sends clicks on four of them to its one
 * onClick handler. bind looks up each id in source, stores the cast view on the target and adds
 * click listeners. rl_header and rl_subject get a listener but no field. unbind runs after bind
 * and clears the ten fields.
 */
package net.ixrito.wkzjapp.newui.classes.activity;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.allen.library.SuperTextView;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;
import net.ixrito.wkzjapp.widegt.CircleImageView;

/**
 * The type parameter lets one binder serve EditClassActivity and any subclass, because it works
 * only through the target's package-visible fields.
 */
public class EditClassActivity$$ViewBinder<T extends EditClassActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing from the layout, so
    // every id here must exist in the layout.
    view = finder.findRequiredView(source, R.id.tb, "field 'tb'");
    target.tb = finder.castView(view, R.id.tb, "field 'tb'");
    view = finder.findRequiredView(source, R.id.tv_cls_name, "field 'tv_cls_name' and method 'onClick'");
    target.tv_cls_name = finder.castView(view, R.id.tv_cls_name, "field 'tv_cls_name'");
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so a double tap cannot open two dialogs or screens. Every wired view calls
    // target.onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cls_num, "field 'tv_cls_num'");
    target.tv_cls_num = finder.castView(view, R.id.tv_cls_num, "field 'tv_cls_num'");
    view = finder.findRequiredView(source, R.id.tv_cls_time, "field 'tv_cls_time'");
    target.tv_cls_time = finder.castView(view, R.id.tv_cls_time, "field 'tv_cls_time'");
    view = finder.findRequiredView(source, R.id.iv_thumb, "field 'iv_thumb'");
    target.iv_thumb = finder.castView(view, R.id.iv_thumb, "field 'iv_thumb'");
    view = finder.findRequiredView(source, R.id.cti_subject, "field 'cti_subject'");
    target.cti_subject = finder.castView(view, R.id.cti_subject, "field 'cti_subject'");
    view = finder.findRequiredView(source, R.id.iv_cls_name_right, "field 'iv_cls_name_right'");
    target.iv_cls_name_right = finder.castView(view, R.id.iv_cls_name_right, "field 'iv_cls_name_right'");
    view = finder.findRequiredView(source, R.id.tv_delete_class, "field 'tv_delete_class' and method 'onClick'");
    target.tv_delete_class = finder.castView(view, R.id.tv_delete_class, "field 'tv_delete_class'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_class_header_arrow, "field 'iv_class_header_arrow'");
    target.iv_class_header_arrow = finder.castView(view, R.id.iv_class_header_arrow, "field 'iv_class_header_arrow'");
    view = finder.findRequiredView(source, R.id.sp_need_verfy, "field 'sp_need_verfy'");
    target.sp_need_verfy = finder.castView(view, R.id.sp_need_verfy, "field 'sp_need_verfy'");
    // No field is bound here, because the activity needs this view only for its click.
    view = finder.findRequiredView(source, R.id.rl_header, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_subject, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Drops the activity's references to its views; the click listeners set in bind stay attached
    // to the views.
    target.tb = null;
    target.tv_cls_name = null;
    target.tv_cls_num = null;
    target.tv_cls_time = null;
    target.iv_thumb = null;
    target.cti_subject = null;
    target.iv_cls_name_right = null;
    target.tv_delete_class = null;
    target.iv_class_header_arrow = null;
    target.sp_need_verfy = null;
  }
}
