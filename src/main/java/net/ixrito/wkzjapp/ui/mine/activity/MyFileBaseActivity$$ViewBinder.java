/*
 * Connects the file-list screen to a MyFileBaseActivity and sends the taps of nine views to a
 * single target.click(View) method, which tells them apart by the view it receives. Eleven views
 * are stored in fields. iv_back, tv_complete, tv_delete and tv_add_to_sort only get a click
 * listener, so no field holds them. Binding stops with an exception at the first required id that
 * the layout lacks, and the fields after it stay unset.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aspsine.irecyclerview.IRecyclerView;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.search.WkzjSearchView;

public class MyFileBaseActivity$$ViewBinder<T extends MyFileBaseActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_edit, "field 'iv_edit' and method 'click'");
    target.iv_edit = finder.castView(view, R.id.iv_edit, "field 'iv_edit'");
    // ButterKnife's DebouncingOnClickListener ignores a tap that arrives before a main-thread post
    // following the previous tap has run, across all such listeners. Quick double taps on any of
    // these views therefore reach click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.iv_add, "field 'iv_add' and method 'click'");
    target.iv_add = finder.castView(view, R.id.iv_add, "field 'iv_add'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_edit_top, "field 'rl_edit_top'");
    target.rl_edit_top = finder.castView(view, R.id.rl_edit_top, "field 'rl_edit_top'");
    // cb_choose_all is bound both as a field and as a click source, so click can read its checked
    // state through the field.
    view = finder.findRequiredView(source, R.id.cb_choose_all, "field 'cb_choose_all' and method 'click'");
    target.cb_choose_all = finder.castView(view, R.id.cb_choose_all, "field 'cb_choose_all'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_edit_bottom, "field 'll_edit_bottom'");
    target.ll_edit_bottom = finder.castView(view, R.id.ll_edit_bottom, "field 'll_edit_bottom'");
    view = finder.findRequiredView(source, R.id.ir, "field 'ir'");
    target.ir = finder.castView(view, R.id.ir, "field 'ir'");
    // The layout id is search_view but the field is searchView; renaming either side means
    // changing this line.
    view = finder.findRequiredView(source, R.id.search_view, "field 'searchView'");
    target.searchView = finder.castView(view, R.id.search_view, "field 'searchView'");
    view = finder.findRequiredView(source, R.id.tv_modify_authority, "field 'tv_modify_authority' and method 'click'");
    target.tv_modify_authority = finder.castView(view, R.id.tv_modify_authority, "field 'tv_modify_authority'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_float, "field 'tv_float' and method 'click'");
    target.tv_float = finder.castView(view, R.id.tv_float, "field 'tv_float'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // From here on the views are reached only through click, so the activity has no field for them
    // and cannot change them directly.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_complete, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_delete, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_add_to_sort, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // unbind nulls only the eleven fields. The click listeners set in bind stay on their views and
    // still refer to target.
    target.iv_edit = null;
    target.tv_title = null;
    target.ntb = null;
    target.iv_add = null;
    target.rl_edit_top = null;
    target.cb_choose_all = null;
    target.ll_edit_bottom = null;
    target.ir = null;
    target.searchView = null;
    target.tv_modify_authority = null;
    target.tv_float = null;
  }
}
