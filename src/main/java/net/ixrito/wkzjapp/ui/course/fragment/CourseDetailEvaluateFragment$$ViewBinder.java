/*
 * Binds the evaluate fragment's views by resource id into its ir, pl, reply_body and et_reply
 * fields, and routes taps on tv_send to the fragment's click method. bind must run after the
 * fragment's layout exists; unbind clears the four view fields again.
 */
package net.ixrito.wkzjapp.ui.course.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class CourseDetailEvaluateFragment$$ViewBinder<T extends net.ixrito.wkzjapp.ui.course.fragment.CourseDetailEvaluateFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is missing from the source
    // view tree; castView then assigns the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.ir, "field 'ir'");
    target.ir = finder.castView(view, R.id.ir, "field 'ir'");
    view = finder.findRequiredView(source, R.id.pl, "field 'pl'");
    target.pl = finder.castView(view, R.id.pl, "field 'pl'");
    view = finder.findRequiredView(source, R.id.reply_body, "field 'reply_body'");
    target.reply_body = finder.castView(view, R.id.reply_body, "field 'reply_body'");
    view = finder.findRequiredView(source, R.id.et_reply, "field 'et_reply'");
    target.et_reply = finder.castView(view, R.id.et_reply, "field 'et_reply'");
    view = finder.findRequiredView(source, R.id.tv_send, "method 'click'");
    // The debouncing listener drops a click that arrives right after another one, so fast double
    // taps on send reach click only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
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
