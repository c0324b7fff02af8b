/*
 * Two-row selector between free and paid. Tapping a row puts the checked icon on it, clears the
 * other row's icon with resource id 0, updates isFree and tells the listener which view was
 * tapped. setFree reuses the same click path.
 */
package net.ixrito.wkzjapp.widegt.publishdivision;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.allen.library.SuperTextView;

import net.ixrito.wkzjapp.R;

/**
 * 描述：免费/付费切换控件
 */

public class PayOrFreeSwitch extends FrameLayout {
    private SuperTextView sp_free;
    private SuperTextView sp_pay;

    /**
     * Starts true whatever icons the layout shows, until a row is clicked or setFree is called.
     */
    private boolean isFree = true;

    private OnSwitchChangeListener onSwitchChangeListener;

    public void setOnSwitchChangeListener(OnSwitchChangeListener onSwitchChangeListener) {
        this.onSwitchChangeListener = onSwitchChangeListener;
    }

    public PayOrFreeSwitch(Context context) {
        this(context,null);
    }

    public PayOrFreeSwitch(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public PayOrFreeSwitch(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.desgin_pay_or_free_switch,this);
        sp_free = (SuperTextView) findViewById(R.id.sp_free);
        sp_pay = (SuperTextView) findViewById(R.id.sp_pay);

        sp_free.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the other row first, so only one row shows the checked icon.
                sp_pay.setRightIcon(0);
                sp_free.setRightIcon(R.drawable.publish_division_course_checked);
                isFree = true;
                // The listener fires even when the row that is already selected is tapped again.
                if (onSwitchChangeListener != null){
                    onSwitchChangeListener.onChange(view);
                }
            }
        });

        sp_pay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                sp_free.setRightIcon(0);
                sp_pay.setRightIcon(R.drawable.publish_division_course_checked);
                isFree = false;
                if (onSwitchChangeListener != null){
                    onSwitchChangeListener.onChange(view);
                }
            }
        });
    }

    public boolean isFree() {
        return isFree;
    }

    /**
     * Goes through performClick, so the icons, isFree and the listener all change as they would
     * for a user tap.
     */
    public void setFree(boolean free) {
        if (free){
            sp_free.performClick();
        }else{
            sp_pay.performClick();
        }
    }

    /**
     * view is the tapped row, so a callback can compare it or call isFree.
     */
    public interface OnSwitchChangeListener{
        void onChange(View view);
    }
}
