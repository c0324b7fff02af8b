/*
 * Links the fragment's three annotated view fields to the views in the inflated layout with
 * matching ids, and clears those links again on unbind.
 */
package net.ixrito.wkzjapp.newui.newwork.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.search.WkzjSearchView;

public class NewFavoriteTinyClassFragment$$ViewBinder<T extends NewFavoriteTinyClassFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is not in the layout, using the given description in
        // its message, so a layout without any one of these ids stops binding; castView then gives
        // the field its declared type.
        view = finder.findRequiredView(source, R.id.ir, "field 'ir'");
        target.ir = finder.castView(view, R.id.ir, "field 'ir'");
        view = finder.findRequiredView(source, R.id.pl, "field 'pl'");
        target.pl = finder.castView(view, R.id.pl, "field 'pl'");
        view = finder.findRequiredView(source, R.id.search, "field 'search'");
        target.search = finder.castView(view, R.id.search, "field 'search'");
    }

    /**
     * After this, the fields stay null until bind runs again.
     */
    @Override public void unbind(T target) {
        target.ir = null;
        target.pl = null;
        target.search = null;
    }
}
