/*
 * Finds the views with ids rv and pl in the source and assigns them to the fragment's rv and pl
 * fields, failing if either is missing or has the wrong type; unbind sets both fields back to
 * null.
 */
package net.ixrito.wkzjapp.ui.course.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.vlonjatg.progressactivity.ProgressLinearLayout;

import net.ixrito.wkzjapp.R;

public class CourseDetailVideoListFragment$$ViewBinder<T extends net.ixrito.wkzjapp.ui.course.fragment.CourseDetailVideoListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
    target.rv = finder.castView(view, R.id.rv, "field 'rv'");
    view = finder.findRequiredView(source, R.id.pl, "field 'pl'");
    target.pl = finder.castView(view, R.id.pl, "field 'pl'");
  }

  @Override public void unbind(T target) {
    target.rv = null;
    target.pl = null;
  }
}
