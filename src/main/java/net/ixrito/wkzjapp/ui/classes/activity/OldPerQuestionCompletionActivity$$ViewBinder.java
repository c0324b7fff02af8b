/*
 * Connects the activity's view fields to its inflated layout. bind looks up seven views by
 * resource id, casts each into the matching field of the target, and hooks the previous and next
 * containers to the target's click method. unbind clears the same seven fields so the target stops
 * holding the views, and is meant to follow bind on the same target.
 */
package net.ixrito.wkzjapp.ui.classes.activity;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;

public class OldPerQuestionCompletionActivity$$ViewBinder<T extends net.ixrito.wkzjapp.ui.classes.activity.OldPerQuestionCompletionActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // findRequiredView treats every view as mandatory; the description string names the field
        // in the error ButterKnife raises when the id is not found in the layout.
        view = finder.findRequiredView(source, R.id.rv_01, "field 'rv_01'");
        target.rv_01 = finder.castView(view, R.id.rv_01, "field 'rv_01'");
        view = finder.findRequiredView(source, R.id.rv_0102, "field 'rv_0102'");
        target.rv_0102 = finder.castView(view, R.id.rv_0102, "field 'rv_0102'");
        view = finder.findRequiredView(source, R.id.rv_03, "field 'rv_03'");
        target.rv_03 = finder.castView(view, R.id.rv_03, "field 'rv_03'");
        view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
        target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
        view = finder.findRequiredView(source, R.id.ll_pre, "field 'll_pre' and method 'click'");
        target.ll_pre = finder.castView(view, R.id.ll_pre, "field 'll_pre'");
        // DebouncingOnClickListener ignores taps that arrive until the current tap has been
        // handled, so a quick double tap cannot move the question index twice in one go.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                          View p0
                    ) {
                        target.click(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.ll_next, "field 'll_next' and method 'click'");
        target.ll_next = finder.castView(view, R.id.ll_next, "field 'll_next'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                          View p0
                    ) {
                        target.click(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_num, "field 'tv_num'");
        target.tv_num = finder.castView(view, R.id.tv_num, "field 'tv_num'");
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared; the click listeners set in bind stay on the
        // views.
        target.rv_01 = null;
        target.rv_0102 = null;
        target.rv_03 = null;
        target.ntb = null;
        target.ll_pre = null;
        target.ll_next = null;
        target.tv_num = null;
    }
}
