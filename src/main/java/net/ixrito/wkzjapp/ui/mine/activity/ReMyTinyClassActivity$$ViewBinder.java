/*
 * Binds ReMyTinyClassActivity's views with ButterKnife. bind finds each view by id in source,
 * casts it into the target's field and routes clicks on the done text and the select-all box to
 * target.click. unbind sets those fields back to null. Any id missing from the layout, or bound to
 * a view of another type, makes bind throw.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.flyco.tablayout.CommonTabLayout;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.viewpager.NoScrollViewPager;

public class ReMyTinyClassActivity$$ViewBinder<T extends ReMyTinyClassActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tl, "field 'tl'");
    target.tl = finder.castView(view, R.id.tl, "field 'tl'");
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.vp, "field 'vp'");
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.rl_edit_top, "field 'rl_edit_top'");
    target.rl_edit_top = finder.castView(view, R.id.rl_edit_top, "field 'rl_edit_top'");
    // Both the done view and the select-all box reach the same target.click, which gets the tapped
    // view and has to tell the two apart by its id.
    view = finder.findRequiredView(source, R.id.tv_complete, "field 'tv_complete' and method 'click'");
    target.tv_complete = finder.castView(view, R.id.tv_complete, "field 'tv_complete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_choose_all, "field 'cb_choose_all' and method 'click'");
    target.cb_choose_all = finder.castView(view, R.id.cb_choose_all, "field 'cb_choose_all'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners stay on the views, each still referring to
    // target.
    target.tl = null;
    target.vp = null;
    target.ntb = null;
    target.rl_edit_top = null;
    target.tv_complete = null;
    target.cb_choose_all = null;
  }
}
