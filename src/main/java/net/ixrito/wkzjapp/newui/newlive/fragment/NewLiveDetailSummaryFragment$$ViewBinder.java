/*
 * Wires the summary fragment's eight layout views into its fields and sends clicks on iv_portrait
 * and tv_cose to onViewClicked. bind looks up each id in source with findRequiredView, which
 * throws when the id is missing, then casts the view to the field's type. unbind only nulls the
 * fields and leaves the click listeners on the views.
 */
package net.ixrito.wkzjapp.newui.newlive.fragment;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.vlonjatg.progressactivity.ProgressLinearLayout;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.follow.FollowView;
import net.ixrito.wkzjapp.widegt.webview.AdvancedWebView;

public class NewLiveDetailSummaryFragment$$ViewBinder<T extends NewLiveDetailSummaryFragment> implements ButterKnife.ViewBinder<T> {


    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_portrait, "field 'ivPortrait' and method 'onViewClicked'");
        target.ivPortrait = finder.castView(view, R.id.iv_portrait, "field 'ivPortrait'");
        // ButterKnife's debouncing listener ignores another click that arrives before it
        // re-enables, so a fast double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.follow_view, "field 'follow_view'");
        target.follow_view = finder.castView(view, R.id.follow_view, "field 'follow_view'");
        view = finder.findRequiredView(source, R.id.tv_cose, "field 'tvCose' and method 'onViewClicked'");
        target.tvCose = finder.castView(view, R.id.tv_cose, "field 'tvCose'");
        // Uses the same debounced forwarding as iv_portrait, so both views share one handler that
        // switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_personal, "field 'rlPersonal'");
        target.rlPersonal = finder.castView(view, R.id.rl_personal, "field 'rlPersonal'");
        view = finder.findRequiredView(source, R.id.line, "field 'line'");
        target.line = finder.castView(view, R.id.line, "field 'line'");
        view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
        // The field is named webView while the id is webview, and the message string uses the
        // field name.
        target.webView = finder.castView(view, R.id.webview, "field 'webView'");
        view = finder.findRequiredView(source, R.id.pl, "field 'pl'");
        target.pl = finder.castView(view, R.id.pl, "field 'pl'");
    }

    @Override
    public void unbind(T target) {
        target.ivPortrait = null;
        target.tvName = null;
        target.follow_view = null;
        target.tvCose = null;
        target.rlPersonal = null;
        target.line = null;
        target.webView = null;
        target.pl = null;
    }
}
