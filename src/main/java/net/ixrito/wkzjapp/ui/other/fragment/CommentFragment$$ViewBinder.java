/*
 * Binds CommentFragment's views by id. bind looks up each required view, casts it to its field's
 * type and stores it on the target. It also sends clicks on the add and like views to
 * target.click. unbind sets the same six fields back to null so the fragment no longer holds the
 * views.
 */
package net.ixrito.wkzjapp.ui.other.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class CommentFragment$$ViewBinder<T extends CommentFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // findRequiredView throws when the id is absent from the source; the quoted description names
    // the field, and the method where one exists, in that error.
    view = finder.findRequiredView(source, R.id.ir, "field 'ir'");
    target.ir = finder.castView(view, R.id.ir, "field 'ir'");

    view = finder.findRequiredView(source, R.id.pl, "field 'pl'");
    target.pl = finder.castView(view, R.id.pl, "field 'pl'");

    view = finder.findRequiredView(source, R.id.rv_comment, "field 'rv_comment'");
    target.rv_comment = finder.castView(view, R.id.rv_comment, "field 'rv_comment'");

    view = finder.findRequiredView(source, R.id.tv_comment_add, "field 'tv_comment_add' and method 'click'");
    target.tv_comment_add = finder.castView(view, R.id.tv_comment_add, "field 'tv_comment_add'");
    // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap
    // reaches click once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });

    view = finder.findRequiredView(source, R.id.tv_comment_zan, "field 'tv_comment_zan' and method 'click'");
    target.tv_comment_zan = finder.castView(view, R.id.tv_comment_zan, "field 'tv_comment_zan'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });

    view = finder.findRequiredView(source, R.id.et_write_comment, "field 'et_write_comment'");
    target.et_write_comment = finder.castView(view, R.id.et_write_comment, "field 'et_write_comment'");
  }

  @Override
  public void unbind(T target) {
    target.ir = null;
    target.pl = null;
    target.rv_comment = null;
    target.tv_comment_add = null;
    target.tv_comment_zan = null;
    target.et_write_comment = null;
  }
}
