/*
 * Connects the live detail section's ViewHolder to its layout. bind finds each of the nine views
 * by resource id in the source and stores it in the field of the same name, and unbind sets all of
 * those fields back to null.
 */
package net.ixrito.wkzjapp.ui.live.section;

import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class LiveDetailSection$ViewHolder$$ViewBinder<T extends net.ixrito.wkzjapp.ui.live.section.LiveDetailSection.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the given field description when the layout lacks the id. castView
   * then converts the view to the field's declared type, so the layout ids and the ViewHolder
   * field types must match.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mi_title, "field 'mi_title'");
    target.mi_title = finder.castView(view, R.id.mi_title, "field 'mi_title'");
    view = finder.findRequiredView(source, R.id.mi_grade, "field 'mi_grade'");
    target.mi_grade = finder.castView(view, R.id.mi_grade, "field 'mi_grade'");
    view = finder.findRequiredView(source, R.id.mi_subject, "field 'mi_subject'");
    target.mi_subject = finder.castView(view, R.id.mi_subject, "field 'mi_subject'");
    view = finder.findRequiredView(source, R.id.iv_cover, "field 'iv_cover'");
    target.iv_cover = finder.castView(view, R.id.iv_cover, "field 'iv_cover'");
    view = finder.findRequiredView(source, R.id.pi_add_summary, "field 'pi_add_summary'");
    target.pi_add_summary = finder.castView(view, R.id.pi_add_summary, "field 'pi_add_summary'");
    view = finder.findRequiredView(source, R.id.pi_price, "field 'pi_price'");
    target.pi_price = finder.castView(view, R.id.pi_price, "field 'pi_price'");
    view = finder.findRequiredView(source, R.id.mi_type, "field 'mi_type'");
    target.mi_type = finder.castView(view, R.id.mi_type, "field 'mi_type'");
    view = finder.findRequiredView(source, R.id.pi_registe_num, "field 'pi_registe_num'");
    target.pi_registe_num = finder.castView(view, R.id.pi_registe_num, "field 'pi_registe_num'");
    view = finder.findRequiredView(source, R.id.tv_notes_to_sell, "field 'tv_notes_to_sell'");
    target.tv_notes_to_sell = finder.castView(view, R.id.tv_notes_to_sell, "field 'tv_notes_to_sell'");
  }

  /**
   * Clears every reference that bind set, so the holder keeps none of the layout's views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.mi_title = null;
    target.mi_grade = null;
    target.mi_subject = null;
    target.iv_cover = null;
    target.pi_add_summary = null;
    target.pi_price = null;
    target.mi_type = null;
    target.pi_registe_num = null;
    target.tv_notes_to_sell = null;
  }
}
