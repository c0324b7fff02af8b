/*
 * Connects a ModifyResourceActivity to its views by id. The title bar and six ModifyItemView rows
 * become fields of the target. The grade, subject, volume and open-state rows also send their
 * clicks to the target's single click method. All lookups are required, so a layout without one of
 * these ids fails during bind.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.ModifyItemView;

public class ModifyResourceActivity$$ViewBinder<T extends ModifyResourceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    // The title and description rows are stored without a click listener, so taps on them reach no
    // handler from this binder.
    view = finder.findRequiredView(source, R.id.mi_title, "field 'mi_title'");
    target.mi_title = finder.castView(view, R.id.mi_title, "field 'mi_title'");
    view = finder.findRequiredView(source, R.id.mi_desc, "field 'mi_desc'");
    target.mi_desc = finder.castView(view, R.id.mi_desc, "field 'mi_desc'");
    // The view is found once and used both for the field and for the listener below; the message
    // names both uses for the failure text.
    view = finder.findRequiredView(source, R.id.mi_grade, "field 'mi_grade' and method 'click'");
    target.mi_grade = finder.castView(view, R.id.mi_grade, "field 'mi_grade'");
    // All four clickable rows share target.click, which receives the tapped view and so must tell
    // the rows apart by that view or its id. The debouncing listener drops a rapid second tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mi_subject, "field 'mi_subject' and method 'click'");
    target.mi_subject = finder.castView(view, R.id.mi_subject, "field 'mi_subject'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mi_volume, "field 'mi_volume' and method 'click'");
    target.mi_volume = finder.castView(view, R.id.mi_volume, "field 'mi_volume'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Last of the four rows that feed the same click handler.
    view = finder.findRequiredView(source, R.id.mi_is_open, "field 'mi_is_open' and method 'click'");
    target.mi_is_open = finder.castView(view, R.id.mi_is_open, "field 'mi_is_open'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Clears all seven view fields; the listeners attached in bind stay on their views.
   */
  @Override
  public void unbind(T target) {
    target.ntb = null;
    target.mi_title = null;
    target.mi_desc = null;
    target.mi_grade = null;
    target.mi_subject = null;
    target.mi_volume = null;
    target.mi_is_open = null;
  }
}
