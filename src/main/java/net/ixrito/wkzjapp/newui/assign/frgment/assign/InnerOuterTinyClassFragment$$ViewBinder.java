/*
 * Binds the two views of InnerOuterTinyClassFragment: bind finds the required views with ids stl
 * and vp in the source and casts each into the target's field of the same name. unbind sets both
 * fields back to null so the fragment stops holding them.
 */
package net.ixrito.wkzjapp.newui.assign.frgment.assign;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.flyco.tablayout.SegmentTabLayout;

import net.ixrito.wkzjapp.R;

public class InnerOuterTinyClassFragment$$ViewBinder<T extends InnerOuterTinyClassFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.stl, "field 'stl'");
    target.stl = finder.castView(view, R.id.stl, "field 'stl'");
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.vp, "field 'vp'");
  }

  @Override public void unbind(T target) {
    target.stl = null;
    target.vp = null;
  }
}
