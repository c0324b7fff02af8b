/*
 * Puts the layout's views into the fragment's seven view fields and routes clicks on the floating
 * button to the fragment's homework action. bind works on an already inflated view, and unbind
 * clears the same seven fields again. The bound fields must match the fragment's @Bind members by
 * id and type, because each one is looked up as required and then cast.
 */
package net.ixrito.wkzjapp.ui.main.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

/**
 * The generic bound lets the same binder serve ClassMainFragment and any subclass, which share the
 * package-visible fields assigned here.
 */
public class ClassMainFragment$$ViewBinder<T extends ClassMainFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when source has no view with this id; the quoted text only labels the
    // member in that failure, so an id, field and label must be kept in step when renaming.
    view = finder.findRequiredView(source, R.id.class_irc, "field 'irc'");
    target.irc = finder.castView(view, R.id.class_irc, "field 'irc'");
    view = finder.findRequiredView(source, R.id.class_ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.class_ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.class_loadedTip, "field 'loadedTip'");
    target.loadedTip = finder.castView(view, R.id.class_loadedTip, "field 'loadedTip'");
    view = finder.findRequiredView(source, R.id.class_empty_arrow, "field 'classEmptyArrow'");
    target.classEmptyArrow = finder.castView(view, R.id.class_empty_arrow, "field 'classEmptyArrow'");
    view = finder.findRequiredView(source, R.id.class_empty_tip_join, "field 'classEmptyTipJoin'");
    target.classEmptyTipJoin = finder.castView(view, R.id.class_empty_tip_join, "field 'classEmptyTipJoin'");
    view = finder.findRequiredView(source, R.id.class_empty_center_img, "field 'classEmptyCenterImg'");
    target.classEmptyCenterImg = finder.castView(view, R.id.class_empty_center_img, "field 'classEmptyCenterImg'");
    view = finder.findRequiredView(source, R.id.class_empty_tip_join2, "field 'classEmptyTipJoin2'");
    target.classEmptyTipJoin2 = finder.castView(view, R.id.class_empty_tip_join2, "field 'classEmptyTipJoin2'");
    // The button itself is never stored. Only its click is wired, through a debouncing listener
    // that suppresses repeated clicks arriving together, to createHomework.
    view = finder.findRequiredView(source, R.id.class_float_btn, "method 'createHomework'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.createHomework();
      }
    });
  }

  /**
   * Nulls exactly the seven fields set in bind, so the fragment no longer holds its old views.
   * Code that reads them later, such as an asynchronous reply, meets null.
   */
  @Override
  public void unbind(T target) {
    target.irc = null;
    target.ntb = null;
    target.loadedTip = null;
    target.classEmptyArrow = null;
    target.classEmptyTipJoin = null;
    target.classEmptyCenterImg = null;
    target.classEmptyTipJoin2 = null;
  }
}
