/*
 * Builds the recording screen's tool bar by inflating a fixed layout into this FrameLayout and
 * keeping typed references to its child views. One click listener passed to
 * setOnOptionClickListener is shared by thirteen of the children, so the caller tells clicks apart
 * by the clicked view's id. check and uncheckAll keep at most one of the four tool icons (pen,
 * eraser, selection, move) checked. setColor, updateColor and updatePageInfo repaint the colour
 * swatch and the page counter.
 */
package net.ixrito.wkzjapp.basewidegt.record;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import net.ixrito.wkzjapp.basewidegt.R;

public class RecordOperationBar extends FrameLayout {
    private ImageIcon iv_page_pre;
    private ImageIcon iv_page_next;
    private ImageIcon iv_brush_solid_pen;
    private ImageIcon iv_undo;
    private ImageIcon iv_redo;
    private ImageIcon iv_eraser;
    private ImageIcon iv_selection;
    private View ll_color;
    private AppCompatTextView tv_save;
    private AppCompatTextView tv_color;
    private AppCompatTextView iv_page_info;
    private AppCompatTextView tv_back;
    private RecordButton2 iv_record;
    private ImageIcon iv_more;
    /**
     * Looked up by the layout id iv_scroll, not iv_move, so a shared click listener sees iv_scroll
     * as this view's id.
     */
    private ImageIcon iv_move;

    /**
     * Registers the same listener on every interactive child. The page counter and the tv_color
     * swatch get none, and clicks in the colour area go to ll_color instead. It can run any time
     * after construction, since init fills all the fields inside the constructor.
     */
    public void setOnOptionClickListener(OnClickListener onOptionClickListener) {
        tv_back.setOnClickListener(onOptionClickListener);
        iv_more.setOnClickListener(onOptionClickListener);
        tv_save.setOnClickListener(onOptionClickListener);
        iv_record.setOnClickListener(onOptionClickListener);
        iv_undo.setOnClickListener(onOptionClickListener);
        iv_redo.setOnClickListener(onOptionClickListener);
        iv_brush_solid_pen.setOnClickListener(onOptionClickListener);
        iv_eraser.setOnClickListener(onOptionClickListener);
        iv_selection.setOnClickListener(onOptionClickListener);
        ll_color.setOnClickListener(onOptionClickListener);
        iv_page_pre.setOnClickListener(onOptionClickListener);
        iv_page_next.setOnClickListener(onOptionClickListener);
        iv_move.setOnClickListener(onOptionClickListener);
    }

    public RecordOperationBar(@NonNull Context context) {
        this(context, null);
    }

    public RecordOperationBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so init runs exactly once however the view is created.
     */
    public RecordOperationBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }


    private void init() {
        // Inflating with this as the root attaches the layout's views as children, which must
        // happen before the findViewById calls below or they would find nothing.
        View.inflate(getContext(), R.layout.desgin_record_operation_bar, this);

        tv_back = (AppCompatTextView) findViewById(R.id.tv_back);
        tv_save = (AppCompatTextView) findViewById(R.id.tv_save);
        iv_record = (RecordButton2) findViewById(R.id.iv_record);
        iv_undo = (ImageIcon) findViewById(R.id.iv_undo);
        iv_redo = (ImageIcon) findViewById(R.id.iv_redo);
        iv_brush_solid_pen = (ImageIcon) findViewById(R.id.iv_brush_solid_pen);
        iv_eraser = (ImageIcon) findViewById(R.id.iv_eraser);
        ll_color = findViewById(R.id.ll_color);
        iv_selection = (ImageIcon) findViewById(R.id.iv_selection);
        iv_more = (ImageIcon) findViewById(R.id.iv_more);
        iv_move = (ImageIcon) findViewById(R.id.iv_scroll);
        iv_page_pre = (ImageIcon) findViewById(R.id.iv_page_pre);
        iv_page_next = (ImageIcon) findViewById(R.id.iv_page_next);
        iv_page_info = (AppCompatTextView) findViewById(R.id.iv_page_info);

        tv_color = (AppCompatTextView) findViewById(R.id.tv_color);
        // The swatch starts red until setColor or updateColor paints it.
        tv_color.setBackgroundColor(Color.RED);
    }


    public void setColor(int color) {
        tv_color.setBackgroundColor(color);
    }

    /**
     * Clears the four tool icons first, then checks the view with the given id. The id must name
     * an ImageIcon inside this bar, because the lookup result is cast without a check. An
     * ImageIcon outside the four tools stays checked, because later calls never clear it.
     */
    public void check(int id) {
        uncheckAll();
        ((ImageIcon) findViewById(id)).setChecked(true);
    }

    public void uncheckAll() {
        iv_brush_solid_pen.setChecked(false);
        iv_eraser.setChecked(false);
        iv_selection.setChecked(false);
        iv_move.setChecked(false);
    }


    /**
     * Writes the text as page, a slash, then total. For example, page 3 of 10 shows 3/10. No range
     * check is made, so 0/0 or 5/3 print as given.
     */
    public void updatePageInfo(int page, int total) {
        iv_page_info.setText(page + "/" + total);
    }


    /**
     * Does the same as setColor, so either can repaint the swatch.
     */
    public void updateColor(int color) {
        tv_color.setBackgroundColor(color);
    }

    public RecordButton2 getRecordButton() {
        return iv_record;
    }

    /**
     * Returns the more icon typed as a plain View rather than ImageIcon.
     */
    public View getMoreButton() {
        return iv_more;
    }
}
