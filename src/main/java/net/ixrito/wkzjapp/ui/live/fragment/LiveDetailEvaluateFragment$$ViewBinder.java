/*
 * Binds four view fields of LiveDetailEvaluateFragment through ButterKnife's ViewBinder contract
 * and wires the send button to the fragment's click method. unbind clears those fields again. bind
 * has to run before the fragment touches ir, pl, reply_body or et_reply.
 */
package net.ixrito.wkzjapp.ui.live.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aspsine.irecyclerview.IRecyclerView;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import net.ixrito.wkzjapp.R;

public class LiveDetailEvaluateFragment$$ViewBinder<T extends net.ixrito.wkzjapp.ui.live.fragment.LiveDetailEvaluateFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is missing from source, so each
    // of these views must exist in the layout; castView then converts it to the field's declared
    // type.
    view = finder.findRequiredView(source, R.id.ir, "field 'ir'");
    target.ir = finder.castView(view, R.id.ir, "field 'ir'");
    view = finder.findRequiredView(source, R.id.pl, "field 'pl'");
    target.pl = finder.castView(view, R.id.pl, "field 'pl'");
    view = finder.findRequiredView(source, R.id.reply_body, "field 'reply_body'");
    target.reply_body = finder.castView(view, R.id.reply_body, "field 'reply_body'");
    view = finder.findRequiredView(source, R.id.et_reply, "field 'et_reply'");
    target.et_reply = finder.castView(view, R.id.et_reply, "field 'et_reply'");
    view = finder.findRequiredView(source, R.id.tv_send, "method 'click'");
    // ButterKnife's DebouncingOnClickListener drops repeated clicks that arrive in quick
    // succession before forwarding one to target.click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the four fields are released; the listener set on the send view stays attached to that
    // view.
    target.ir = null;
    target.pl = null;
    target.reply_body = null;
    target.et_reply = null;
  }
}
