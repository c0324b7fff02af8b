/*
 * Binds the activity's title bar and list from the layout by id using required lookups, so a
 * missing view fails at bind time; unbind clears both fields so the activity stops holding the
 * views.
 */
package net.ixrito.wkzjapp.newui.newwork.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;

public class NewIssueHomeWorkActivity$$ViewBinder<T extends NewIssueHomeWorkActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

      View view;
      view = finder.findRequiredView(source, R.id.tb, "field 'tb'");

        target.tb = finder.castView(view, R.id.tb, "field 'tb'");
      view = finder.findRequiredView(source, R.id.ir, "field 'ir'");
        target.ir = finder.castView(view, R.id.ir, "field 'ir'");
    }

    @Override
    public void unbind(T target) {
        target.tb = null;
        target.ir = null;
    }
}
