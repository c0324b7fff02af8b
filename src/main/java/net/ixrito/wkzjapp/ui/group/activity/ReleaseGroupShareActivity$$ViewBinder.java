/*
 * Connects ReleaseGroupShareActivity's layout views to its fields and routes taps on the release
 * button to the activity's click method; bind must run before the activity reads those fields, and
 * unbind clears them again.
 */
package net.ixrito.wkzjapp.ui.group.activity;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aspsine.irecyclerview.IRecyclerView;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;

public class ReleaseGroupShareActivity$$ViewBinder<T extends ReleaseGroupShareActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the layout has no view with this id, and the text passed here
    // names the field in that failure.
    view = finder.findRequiredView(source, R.id.ir, "field 'ir'");
    target.ir = finder.castView(view, R.id.ir, "field 'ir'");
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.tv_release_resource, "field 'tv_release_resource' and method 'click'");
    target.tv_release_resource = finder.castView(view, R.id.tv_release_resource, "field 'tv_release_resource'");
    // The debouncing listener drops a quick second tap, so click is not run twice by one burst of
    // taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields lets the views be freed once the activity no longer uses them.
    target.ir = null;
    target.ntb = null;
    target.tv_release_resource = null;
  }
}
