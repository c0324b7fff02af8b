/*
 * Attaches six TextViews from source to a GuideAllCompleteActivity target by resource id and
 * routes clicks on four of them to target.onViewClicked; unbind clears the six fields. Each lookup
 * is required, so a missing id makes bind fail.
 */
package net.ixrito.wkzjapp.newui.classes.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class GuideAllCompleteActivity$$ViewBinder<T extends GuideAllCompleteActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_close, "field 'tvClose' and method 'onViewClicked'");
        target.tvClose = finder.castView(view, R.id.tv_close, "field 'tvClose'");
        // DebouncingOnClickListener ignores further clicks until it re-enables itself on a later
        // main-thread pass, so a fast double tap on close or on a navigation button calls
        // onViewClicked once. The clicked view is passed on so onViewClicked can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        // tvCreateSuccess and tvRemarkText are bound for the activity's use but get no click
        // listener.
        view = finder.findRequiredView(source, R.id.tv_create_success, "field 'tvCreateSuccess'");
        target.tvCreateSuccess = finder.castView(view, R.id.tv_create_success, "field 'tvCreateSuccess'");
        view = finder.findRequiredView(source, R.id.tv_remark_text, "field 'tvRemarkText'");
        target.tvRemarkText = finder.castView(view, R.id.tv_remark_text, "field 'tvRemarkText'");
        view = finder.findRequiredView(source, R.id.tv_go_remark_stu, "field 'tvGoRemarkStu' and method 'onViewClicked'");
        target.tvGoRemarkStu = finder.castView(view, R.id.tv_go_remark_stu, "field 'tvGoRemarkStu'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_go_issue_question, "field 'tvGoIssueQuestion' and method 'onViewClicked'");
        target.tvGoIssueQuestion = finder.castView(view, R.id.tv_go_issue_question, "field 'tvGoIssueQuestion'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_go_invite_ter, "field 'tvGoInviteTer' and method 'onViewClicked'");
        target.tvGoInviteTer = finder.castView(view, R.id.tv_go_invite_ter, "field 'tvGoInviteTer'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Clears only the fields; the click listeners stay attached to the views themselves.
     */
    @Override public void unbind(T target) {
        target.tvClose = null;
        target.tvCreateSuccess = null;
        target.tvRemarkText = null;
        target.tvGoRemarkStu = null;
        target.tvGoIssueQuestion = null;
        target.tvGoInviteTer = null;
    }
}
