/*
 * Connects the fragment's two layout views to its xr and pl fields. bind looks each id up in
 * source, failing if it is absent, and casts the view to the field's type. unbind clears both
 * fields so the fragment keeps no view references.
 */
package net.ixrito.wkzjapp.newui.newlive.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.XRecyclerView;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import net.ixrito.wkzjapp.R;

public class LiveSoonSelectFragment$$ViewBinder<T extends LiveSoonSelectFragment> implements ButterKnife.ViewBinder<T> {


    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.xr, "field 'xr'");
        target.xr = finder.castView(view, R.id.xr, "field 'xr'");
        view = finder.findRequiredView(source, R.id.pl, "field 'pl'");
        target.pl = finder.castView(view, R.id.pl, "field 'pl'");
    }

    @Override
    public void unbind(T target) {
        target.xr = null;
        target.pl = null;
    }
}
