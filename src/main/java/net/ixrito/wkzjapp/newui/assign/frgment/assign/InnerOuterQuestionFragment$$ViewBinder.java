/*
 * Binds the fragment's SegmentTabLayout and ViewPager fields by id, casting each to its declared
 * type, and unbind sets both back to null. findRequiredView fails if the layout lacks either id.
 */
package net.ixrito.wkzjapp.newui.assign.frgment.assign;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.flyco.tablayout.SegmentTabLayout;

import net.ixrito.wkzjapp.R;

public class InnerOuterQuestionFragment$$ViewBinder<T extends InnerOuterQuestionFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.stl, "field 'stl'");
    target.stl = (SegmentTabLayout) finder.castView(view, R.id.stl, "field 'stl'");
    view = (View) finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = (ViewPager) finder.castView(view, R.id.vp, "field 'vp'");
  }

  @Override
  public void unbind(T target) {
    target.stl = null;
    target.vp = null;
  }
}
