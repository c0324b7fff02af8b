/*
 * Binds a TestUploadActivity's title bar and view pager by looking up the views with ids ntb and
 * vp in the source and casting them into its fields; unbind nulls both fields again.
 */
package net.ixrito.wkzjapp.ui.upload.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;

public class TestUploadActivity$$ViewBinder<T extends TestUploadActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView makes a missing id fail the bind instead of leaving the field null; the
    // string names the field in that failure.
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.vp, "field 'vp'");
  }

  @Override public void unbind(T target) {
    target.ntb = null;
    target.vp = null;
  }
}
