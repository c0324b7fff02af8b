/*
 * Binds AllCommentActivity in one pass. Eleven views go into fields of the same names, each cast
 * to its field's type. tv_reply and tv_send also get a debounced listener that calls the
 * activity's click with the tapped view. unbind clears the eleven fields but leaves both listeners
 * in place.
 */
package net.ixrito.wkzjapp.newui.base.allcomment;

import android.view.View;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;
import net.ixrito.wkzjapp.R;

/**
 * Binds the views of AllCommentActivity by id; findRequiredView fails if an id is missing from the layout.
 */
public class AllCommentActivity$$ViewBinder<T extends AllCommentActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final because the listeners below capture it and call back into it after bind
   * returns.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'iv_logo'");
    target.iv_logo = finder.castView(view, R.id.iv_logo, "field 'iv_logo'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_comment_content, "field 'tv_comment_content'");
    target.tv_comment_content = finder.castView(view, R.id.tv_comment_content, "field 'tv_comment_content'");
    view = finder.findRequiredView(source, R.id.tv_score, "field 'tv_score'");
    target.tv_score = finder.castView(view, R.id.tv_score, "field 'tv_score'");
    view = finder.findRequiredView(source, R.id.tb, "field 'tb'");
    target.tb = finder.castView(view, R.id.tb, "field 'tb'");
    view = finder.findRequiredView(source, R.id.xr, "field 'xr'");
    target.xr = finder.castView(view, R.id.xr, "field 'xr'");
    view = finder.findRequiredView(source, R.id.pfl, "field 'pfl'");
    target.pfl = finder.castView(view, R.id.pfl, "field 'pfl'");
    view = finder.findRequiredView(source, R.id.et_reply, "field 'et_reply'");
    target.et_reply = finder.castView(view, R.id.et_reply, "field 'et_reply'");
    view = finder.findRequiredView(source, R.id.reply_body, "field 'reply_body'");
    target.reply_body = finder.castView(view, R.id.reply_body, "field 'reply_body'");
    // tv_reply is bound both ways, stored as a field and given a listener, so its description
    // names both and one lookup serves the two.
    view = finder.findRequiredView(source, R.id.tv_reply, "field 'tv_reply' and method 'click'");
    target.tv_reply = finder.castView(view, R.id.tv_reply, "field 'tv_reply'");
    // click receives either this view or tv_send and must tell them apart, for example by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    // tv_send has no field; it is looked up only to attach its listener.
    view = finder.findRequiredView(source, R.id.tv_send, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; tv_send was never stored, so there is nothing to clear for it.
   */
  @Override public void unbind(T target) {
    target.iv_logo = null;
    target.tv_name = null;
    target.tv_time = null;
    target.tv_comment_content = null;
    target.tv_score = null;
    target.tb = null;
    target.xr = null;
    target.pfl = null;
    target.et_reply = null;
    target.reply_body = null;
    target.tv_reply = null;
  }
}
