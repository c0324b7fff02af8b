/*
 * Connects SearchActivity's layout views to its fields and its click handler. bind looks up four
 * views by id and stores them in the target's fields. It then gives tv_cancel and iv_search
 * listeners that both forward to target.click, which tells the two apart by view id. unbind sets
 * the same four fields back to null, so bind must run first.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws an exception naming the field when the id is missing from the
        // layout, so every id bound here must exist in the activity's view tree.
        view = finder.findRequiredView(source, R.id.ir, "field 'ir'");
        target.ir = finder.castView(view, R.id.ir, "field 'ir'");
        view = finder.findRequiredView(source, R.id.rg, "field 'rg'");
        target.rg = finder.castView(view, R.id.rg, "field 'rg'");
        view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
        target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
        view = finder.findRequiredView(source, R.id.rb_my_favorite, "field 'rb_my_favorite'");
        target.rb_my_favorite = finder.castView(view, R.id.rb_my_favorite, "field 'rb_my_favorite'");
        view = finder.findRequiredView(source, R.id.tv_cancel, "method 'click'");
        // DebouncingOnClickListener ignores a click that follows too quickly on an earlier one, so
        // a fast double tap reaches click only once.
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View p0
            ) {
              target.click(p0);
            }
          });
        view = finder.findRequiredView(source, R.id.iv_search, "method 'click'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View p0
            ) {
              target.click(p0);
            }
          });
    }

    @Override public void unbind(T target) {
      target.ir = null;
      target.rg = null;
      target.et_search = null;
      target.rb_my_favorite = null;
    }
}
