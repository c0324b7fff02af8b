/*
 * Binds the MyScoreFragment's views for ButterKnife. bind looks up each required view by id, casts
 * it into the matching field of the target, and routes taps on tv_send to the fragment's click
 * method. unbind later nulls those four fields.
 */
package net.ixrito.wkzjapp.ui.mine.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aspsine.irecyclerview.IRecyclerView;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import net.ixrito.wkzjapp.R;

public class MyScoreFragment$$ViewBinder<T extends MyScoreFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ir, "field 'ir'");
    target.ir = finder.castView(view, R.id.ir, "field 'ir'");
    view = finder.findRequiredView(source, R.id.pl, "field 'pl'");
    target.pl = finder.castView(view, R.id.pl, "field 'pl'");
    view = finder.findRequiredView(source, R.id.reply_body, "field 'reply_body'");
    target.reply_body = finder.castView(view, R.id.reply_body, "field 'reply_body'");
    view = finder.findRequiredView(source, R.id.et_reply, "field 'et_reply'");
    target.et_reply = finder.castView(view, R.id.et_reply, "field 'et_reply'");
    view = finder.findRequiredView(source, R.id.tv_send, "method 'click'");
    // Taps go through DebouncingOnClickListener, so a rapid repeat tap is dropped before it
    // reaches click. unbind does not remove this listener.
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
    target.pl = null;
    target.reply_body = null;
    target.et_reply = null;
  }
}
