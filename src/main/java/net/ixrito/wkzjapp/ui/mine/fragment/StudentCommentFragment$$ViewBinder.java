/*
 * Connects StudentCommentFragment to its layout through ButterKnife. bind looks up the list, the
 * reply bar and the reply input by id in source, casts each one and stores it in the target's
 * fields. It also routes taps on tv_send to target.click. unbind clears the three fields again.
 */
package net.ixrito.wkzjapp.ui.mine.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aspsine.irecyclerview.IRecyclerView;

import net.ixrito.wkzjapp.R;

public class StudentCommentFragment$$ViewBinder<T extends StudentCommentFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ir, "field 'ir'");
        target.ir = (IRecyclerView) finder.castView(view, R.id.ir, "field 'ir'");
        view = finder.findRequiredView(source, R.id.reply_body, "field 'reply_body'");
        target.reply_body = (LinearLayout) finder.castView(view, R.id.reply_body, "field 'reply_body'");
        view = finder.findRequiredView(source, R.id.et_reply, "field 'et_reply'");
        target.et_reply = (EditText) finder.castView(view, R.id.et_reply, "field 'et_reply'");
        view = finder.findRequiredView(source, R.id.tv_send, "method 'click'");
        // DebouncingOnClickListener ignores taps that come too soon after an accepted one, so a
        // fast double tap on send reaches click only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.ir = null;
        target.reply_body = null;
        target.et_reply = null;
    }
}
