/*
 * Binds a GroupClassSection.ViewHolder to its row: bind finds the required views gv and cb in
 * source and casts them into the holder's GridView and CheckBox fields, and unbind sets both
 * fields back to null.
 */
package net.ixrito.wkzjapp.ui.mine.section;

import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class GroupClassSection$ViewHolder$$ViewBinder<T extends GroupClassSection.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.gv, "field 'gv'");
        target.gv = finder.castView(view, R.id.gv, "field 'gv'");
        view = finder.findRequiredView(source, R.id.cb, "field 'cb'");
        target.cb = finder.castView(view, R.id.cb, "field 'cb'");
    }

    @Override public void unbind(T target) {
        target.gv = null;
        target.cb = null;
    }
}
