/*
 * ButterKnife view binder for ModifyLiveRegisteNumActivity. bind finds three required views by id,
 * casts them to the title bar, the clearable input and the checkbox, and stores them on the
 * target. unbind sets those fields back to null so the activity no longer holds them.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import android.view.View;
import android.widget.CheckBox;

import butterknife.ButterKnife;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.edittext.ClearEditText;

public class ModifyLiveRegisteNumActivity$$ViewBinder<T extends ModifyLiveRegisteNumActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = (NormalTitleBar) finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = (ClearEditText) finder.castView(view, R.id.et_search, "field 'et_search'");
    view = finder.findRequiredView(source, R.id.cb_no_limit, "field 'cb_no_limit'");
    target.cb_no_limit = (CheckBox) finder.castView(view, R.id.cb_no_limit, "field 'cb_no_limit'");
  }

  /**
   * Resets exactly the three fields that bind assigned.
   */
  @Override public void unbind(T target) {
    target.ntb = null;
    target.et_search = null;
    target.cb_no_limit = null;
  }
}
