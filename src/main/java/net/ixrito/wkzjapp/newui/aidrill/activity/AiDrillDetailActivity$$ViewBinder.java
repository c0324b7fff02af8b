/*
 * Connects the drill detail screen's ten views to the activity's fields by id. It also routes
 * clicks on the back icon and the four grade radio buttons to the activity's onViewClicked. unbind
 * nulls the same ten fields, so code that outlives the views must not assume they are still set.
 */
package net.ixrito.wkzjapp.newui.aidrill.activity;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aspsine.irecyclerview.XRecyclerView;

import net.ixrito.wkzjapp.R;

public class AiDrillDetailActivity$$ViewBinder<T extends AiDrillDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup fails with an error naming the field when the id is missing from the
   * layout, and the cast fails likewise when the view has another type. The description strings
   * only feed those error messages.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.ic_back, "field 'icBack' and method 'onViewClicked'");
    target.icBack = (AppCompatImageView) finder.castView(view, R.id.ic_back, "field 'icBack'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled and re-enables clicks on the next main-thread frame, so rapid repeated taps within
    // one frame reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (AppCompatTextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.tv_progress, "field 'tvProgress'");
    target.tvProgress = (AppCompatTextView) finder.castView(view, R.id.tv_progress, "field 'tvProgress'");
    // The four grade buttons get the same forwarding listener, and onViewClicked tells them apart
    // by view id.
    view = (View) finder.findRequiredView(source, R.id.rb_excel, "field 'rbExcel' and method 'onViewClicked'");
    target.rbExcel = (RadioButton) finder.castView(view, R.id.rb_excel, "field 'rbExcel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rb_good, "field 'rbGood' and method 'onViewClicked'");
    target.rbGood = (RadioButton) finder.castView(view, R.id.rb_good, "field 'rbGood'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rb_middle, "field 'rbMiddle' and method 'onViewClicked'");
    target.rbMiddle = (RadioButton) finder.castView(view, R.id.rb_middle, "field 'rbMiddle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rb_error, "field 'rbError' and method 'onViewClicked'");
    target.rbError = (RadioButton) finder.castView(view, R.id.rb_error, "field 'rbError'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The radio group, the list and the progress bar are bound as fields only, with no listener
    // attached.
    view = (View) finder.findRequiredView(source, R.id.rg_type, "field 'rgType'");
    target.rgType = (RadioGroup) finder.castView(view, R.id.rg_type, "field 'rgType'");
    view = (View) finder.findRequiredView(source, R.id.xr, "field 'xr'");
    target.xr = (XRecyclerView) finder.castView(view, R.id.xr, "field 'xr'");
    view = (View) finder.findRequiredView(source, R.id.pb, "field 'pb'");
    target.pb = (ProgressBar) finder.castView(view, R.id.pb, "field 'pb'");
  }

  /**
   * Clears every field bound above, in the same order.
   */
  @Override public void unbind(T target) {
    target.icBack = null;
    target.tvTitle = null;
    target.tvProgress = null;
    target.rbExcel = null;
    target.rbGood = null;
    target.rbMiddle = null;
    target.rbError = null;
    target.rgType = null;
    target.xr = null;
    target.pb = null;
  }
}
