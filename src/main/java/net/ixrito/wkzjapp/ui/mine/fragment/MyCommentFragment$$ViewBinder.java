/*
 * ButterKnife view binder: bind looks up the ir, reply_body and et_reply views in source by id and
 * casts each into the matching field of target, and unbind sets the same three fields back to
 * null.
 */
package net.ixrito.wkzjapp.ui.mine.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;

import net.ixrito.wkzjapp.R;

public class MyCommentFragment$$ViewBinder<T extends MyCommentFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent, and the string names the field in that
        // error.
        view = finder.findRequiredView(source, R.id.ir, "field 'ir'");
        target.ir = finder.castView(view, R.id.ir, "field 'ir'");
        view = finder.findRequiredView(source, R.id.reply_body, "field 'reply_body'");
        target.reply_body = finder.castView(view, R.id.reply_body, "field 'reply_body'");
        view = finder.findRequiredView(source, R.id.et_reply, "field 'et_reply'");
        target.et_reply = finder.castView(view, R.id.et_reply, "field 'et_reply'");
    }

    @Override
    public void unbind(T target) {
        target.ir = null;
        target.reply_body = null;
        target.et_reply = null;
    }
}
