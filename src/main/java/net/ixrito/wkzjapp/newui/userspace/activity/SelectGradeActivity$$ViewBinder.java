/*
 * Binds the views of SelectGradeActivity and gives the complete button a click listener that calls
 * onViewClicked. Unbinding clears the five field references.
 */
package net.ixrito.wkzjapp.newui.userspace.activity;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class SelectGradeActivity$$ViewBinder<T extends SelectGradeActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
        target.rv = finder.castView(view, R.id.rv, "field 'rv'");
        view = finder.findRequiredView(source, R.id.tv_ensure, "field 'tvEnsure'");
        target.tvEnsure = finder.castView(view, R.id.tv_ensure, "field 'tvEnsure'");
        view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
        target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
        // tv_complete is both stored in a field and wired to a click method, so the same lookup
        // feeds both.
        view = finder.findRequiredView(source, R.id.tv_complete, "field 'tv_complete' and method 'onViewClicked'");
        target.tv_complete = finder.castView(view, R.id.tv_complete, "field 'tv_complete'");
        // DebouncingOnClickListener filters out rapid repeated clicks, so a double tap runs
        // onViewClicked once and finishes the activity once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onViewClicked();
            }
        });
    }

    @Override public void unbind(T target) {
        target.tvTitle = null;
        target.rv = null;
        target.tvEnsure = null;
        target.iv_back = null;
        target.tv_complete = null;
    }
}
