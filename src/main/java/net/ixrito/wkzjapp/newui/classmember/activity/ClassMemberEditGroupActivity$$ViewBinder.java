/*
 * Binds the edit-group screen's views by resource id. The recycler, progress layout and title bar
 * are cast into the matching fields, and the two text buttons also get debouncing click listeners
 * that forward to the activity's click method. unbind clears the same five fields, so the activity
 * keeps no view references after unbinding.
 */
package net.ixrito.wkzjapp.newui.classmember.activity;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aspsine.irecyclerview.XRecyclerView;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;

public class ClassMemberEditGroupActivity$$ViewBinder<T extends net.ixrito.wkzjapp.newui.classmember.activity.ClassMemberEditGroupActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is not in the inflated
        // layout, so the layout and these fields must be changed together.
        view = finder.findRequiredView(source, R.id.xr, "field 'xr'");
        target.xr = finder.castView(view, R.id.xr, "field 'xr'");
        view = finder.findRequiredView(source, R.id.pfl, "field 'pfl'");
        target.pfl = finder.castView(view, R.id.pfl, "field 'pfl'");
        view = finder.findRequiredView(source, R.id.tb, "field 'tb'");
        target.tb = finder.castView(view, R.id.tb, "field 'tb'");

        view = finder.findRequiredView(source, R.id.tv_edit_group, "field 'tv_edit_group' and method 'click'");
        target.tv_edit_group = finder.castView(view, R.id.tv_edit_group, "field 'tv_edit_group'");
        // Both buttons share one handler, and the clicked view is passed through, so click tells
        // them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });

        view = finder.findRequiredView(source, R.id.tv_modify_group, "field 'tv_modify_group' and method 'click'");
        target.tv_modify_group = finder.castView(view, R.id.tv_modify_group, "field 'tv_modify_group'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields assigned in bind.
        target.xr = null;
        target.pfl = null;
        target.tb = null;
        target.tv_edit_group = null;
        target.tv_modify_group = null;
    }

}
