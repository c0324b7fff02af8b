/*
 * Connects ImageEditorActivity's layout to its fields. bind looks up eight views by resource id
 * and casts each into the matching field. It also wires the five tool buttons (close, save, pen,
 * eraser, undo) to the activity's click methods. unbind clears the same eight fields. bind has to
 * run after the content view is set, because every lookup is required.
 */
package net.ixrito.wkzjapp.ui.classes.activity;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.DrawableView;
import net.ixrito.wkzjapp.widegt.ImageIcon;

public class ImageEditorActivity$$ViewBinder<T extends ImageEditorActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The text passed with each lookup names the field, and the method where there is one, for the
   * error that findRequiredView raises when the id is missing from source. A missing or renamed
   * view therefore fails at bind time instead of showing up later as a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.editorwrapper, "field 'frameLayout'");
    target.frameLayout = finder.castView(view, R.id.editorwrapper, "field 'frameLayout'");
    view = finder.findRequiredView(source, R.id.drawable, "field 'drawableView'");
    target.drawableView = finder.castView(view, R.id.drawable, "field 'drawableView'");
    view = finder.findRequiredView(source, R.id.imageview, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.imageview, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.close, "field 'mClose' and method 'close'");
    target.mClose = finder.castView(view, R.id.close, "field 'mClose'");
    // DebouncingOnClickListener drops a click that arrives in the same frame as one already
    // handled, so a quick double tap calls close only once. The same applies to the other four
    // buttons.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.close();
      }
    });
    view = finder.findRequiredView(source, R.id.save, "field 'mSave' and method 'save'");
    target.mSave = finder.castView(view, R.id.save, "field 'mSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.save();
      }
    });
    view = finder.findRequiredView(source, R.id.record_pen, "field 'mPen' and method 'pen'");
    target.mPen = finder.castView(view, R.id.record_pen, "field 'mPen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.pen();
      }
    });
    view = finder.findRequiredView(source, R.id.record_eraser, "field 'mEraser' and method 'eraser'");
    target.mEraser = finder.castView(view, R.id.record_eraser, "field 'mEraser'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.eraser();
      }
    });
    view = finder.findRequiredView(source, R.id.record_undo, "field 'mUndo' and method 'undo'");
    target.mUndo = finder.castView(view, R.id.record_undo, "field 'mUndo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.undo();
      }
    });
  }

  /**
   * Only the field references are cleared here. The click listeners set in bind stay attached to
   * their views.
   */
  @Override public void unbind(T target) {
    target.frameLayout = null;
    target.drawableView = null;
    target.imageView = null;
    target.mClose = null;
    target.mSave = null;
    target.mPen = null;
    target.mEraser = null;
    target.mUndo = null;
  }
}
