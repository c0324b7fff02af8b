/*
 * Looks up the title bar, pager and progress layout by id in the given source and casts each into
 * the matching field of the activity. The unbind method clears those same three fields.
 */
package net.ixrito.wkzjapp.ui.live.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.vlonjatg.progressactivity.ProgressLinearLayout;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;

public class ModifyLiveResActivity$$ViewBinder<T extends ModifyLiveResActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.vp, "field 'vp'");
    view = finder.findRequiredView(source, R.id.pl, "field 'pl'");
    target.pl = finder.castView(view, R.id.pl, "field 'pl'");
  }

  /**
   * Sets each field to null, so the activity keeps no view references until bind runs again.
   */
  @Override public void unbind(T target) {
    target.ntb = null;
    target.vp = null;
    target.pl = null;
  }
}
