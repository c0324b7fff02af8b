/*
 * Fills the annotated view fields of TinyClassEvaluateFragment from its inflated layout and routes
 * taps on tv_send to the fragment's click method. unbind drops the four field references again.
 */
package net.ixrito.wkzjapp.ui.other.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aspsine.irecyclerview.IRecyclerView;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import net.ixrito.wkzjapp.R;

public class TinyClassEvaluateFragment$$ViewBinder<T extends TinyClassEvaluateFragment> implements ButterKnife.ViewBinder<T>{

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView looks the id up in source and castView casts the result to the field type.
    // The quoted text names the field in the error ButterKnife raises when the view is missing or
    // has the wrong type.
    view = (View) finder.findRequiredView(source, R.id.ir, "field 'ir'");
    target.ir = (IRecyclerView) finder.castView(view, R.id.ir, "field 'ir'");
    view = (View) finder.findRequiredView(source, R.id.pl, "field 'pl'");
    target.pl = (ProgressLinearLayout) finder.castView(view, R.id.pl, "field 'pl'");
    view = (View) finder.findRequiredView(source, R.id.reply_body, "field 'reply_body'");
    target.reply_body = (LinearLayout) finder.castView(view, R.id.reply_body, "field 'reply_body'");
    view = (View) finder.findRequiredView(source, R.id.et_reply, "field 'et_reply'");
    target.et_reply = (EditText) finder.castView(view, R.id.et_reply, "field 'et_reply'");
    view = (View) finder.findRequiredView(source, R.id.tv_send, "method 'click'");
    // The debouncing listener filters out repeated rapid clicks before forwarding one to
    // target.click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.click(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields assigned in bind are cleared, because the tv_send view is never stored on
    // the target.
    target.ir = null;
    target.pl = null;
    target.reply_body = null;
    target.et_reply = null;
  }
}
