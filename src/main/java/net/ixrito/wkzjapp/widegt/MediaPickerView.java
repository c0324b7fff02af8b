/*
 * Inflates a layout with four clickable rows and turns a tap on each row into one call on a single
 * OnItemClickListener: ll_photo calls onPhoto, ll_take_photo calls onTakePhoto, ll_rec calls onRec
 * and ll_my_tiny_cls calls onMyTinyCls. The listener field is read at tap time, so it can be set
 * or replaced at any point after construction, and taps made while it is null are ignored.
 */
package net.ixrito.wkzjapp.widegt;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import net.ixrito.wkzjapp.R;

public class MediaPickerView extends LinearLayout {
    private LinearLayout ll_photo;
    private LinearLayout ll_take_photo;
    private LinearLayout ll_rec;
    private LinearLayout ll_my_tiny_cls;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public MediaPickerView(Context context) {
        // Delegates with null attributes, so instances created in code get the same inflation and
        // click wiring as instances created from XML.
        this(context, null);
    }

    public MediaPickerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Attaches the inflated rows to this view; the findViewById lookups below only find the
        // rows because this runs first.
        LayoutInflater.from(context).inflate(R.layout.desgin_media_picker, this, true);
        ll_photo = (LinearLayout) findViewById(R.id.ll_photo);
        ll_take_photo = (LinearLayout) findViewById(R.id.ll_take_photo);
        ll_rec = (LinearLayout) findViewById(R.id.ll_rec);
        ll_my_tiny_cls = (LinearLayout) findViewById(R.id.ll_my_tiny_cls);
        ll_photo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null)
                    onItemClickListener.onPhoto();
            }
        });
        ll_take_photo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null)
                    onItemClickListener.onTakePhoto();
            }
        });
        ll_rec.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null)
                    onItemClickListener.onRec();
            }
        });
        ll_my_tiny_cls.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null)
                    onItemClickListener.onMyTinyCls();
            }
        });

    }

    /**
     * One method per row, so an implementer must supply all four even if it only handles some of
     * them.
     */
    public interface OnItemClickListener {
        void onPhoto();
        void onTakePhoto();
        void onRec();
        void onMyTinyCls();
    }
}
