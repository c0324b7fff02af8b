/*
 * A toggle or action button: a FrameLayout holding a single centered text view whose background
 * image shows the checked or unchecked state. Attributes supply the two images, the icon size and
 * whether the button toggles. The constructor adds the child, then sets the unchecked image, then
 * installs the click handler. When a toggling button is unchecked, a click checks it and calls
 * OnCheckListener. When it is already checked, a click leaves it checked and only calls
 * OnUnCheckListener, so the owner has to call unCheck itself. A button that does not toggle only
 * calls OnActionClickListener.
 */
package net.ixrito.wkzjapp.widegt;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import net.ixrito.wkzjapp.R;

public class RecordActionButton extends FrameLayout {
    /**
     * Read from attribute index 2, with a default of true; it chooses between the toggle branch
     * and the plain action branch of the click handler.
     */
    private boolean cancheck;
    private  int checkRes;
    private  int unCheckRes;
    private boolean isChecked;
    private int iconWidth;
    private int iconHeight;
    private OnActionClickListener onActionClickListener;
    private OnCheckListener onCheckListener;
    private OnUnCheckListener onUnCheckListener;
    public void setOnActionClickListener(OnActionClickListener onActionClickListener) {
        this.onActionClickListener = onActionClickListener;
    }
    public void setOnCheckListener(OnCheckListener onCheckListener) {
        this.onCheckListener = onCheckListener;
    }
    public void setOnUnCheckListener(OnUnCheckListener onUnCheckListener) {
        this.onUnCheckListener = onUnCheckListener;
    }

    public RecordActionButton(Context context) {
        this(context,null);
    }

    public RecordActionButton(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RecordActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Re_Record_ActionButton);
        checkRes = typedArray.getResourceId(0, R.mipmap.re_audio_checked);
        unCheckRes = typedArray.getResourceId(1, R.mipmap.re_audio_unchecked);
        cancheck = typedArray.getBoolean(2, true);
        // Without an attribute the size is WRAP_CONTENT (-2), which survives the int cast, so the
        // child is sized as wrap_content.
        iconWidth = (int) typedArray.getDimension(3, ViewGroup.LayoutParams.WRAP_CONTENT);
        iconHeight = (int) typedArray.getDimension(4, ViewGroup.LayoutParams.WRAP_CONTENT);
        typedArray.recycle();
        // The order matters: unCheck reads child 0 through getTextView, so the child must be added
        // first.
        initCheckBox(context);
        unCheck();
        setListener();
    }

    private void setListener() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancheck) {
                    if (!isChecked()) {
                        check();
                        if (onCheckListener != null) {
                            onCheckListener.onCheck(v);
                        } }else if (onUnCheckListener!=null){
                        onUnCheckListener.onUnCheck(v);
                        }
                }else {
                    if (onActionClickListener!=null){
                        onActionClickListener.onActionClick(v);
                    }
                }
            }
        });
    }

    /**
     * Shows the new checked image immediately and marks the button checked, even if it was
     * unchecked before.
     */
    public void setCheckRes(int res) {
        checkRes = res;
        check();
    }

    private void initCheckBox(Context context) {
        AppCompatTextView textView = new AppCompatTextView(context);
        LayoutParams layoutParams = new LayoutParams(iconWidth, iconHeight);
        layoutParams.gravity = Gravity.CENTER;
        addView(textView, layoutParams);
    }

    public AppCompatTextView getTextView() {
        // Relies on the text view added in initCheckBox being the first child; check, unCheck and
        // setColor all go through this index.
        return (AppCompatTextView) getChildAt(0);
    }

    public void check() {
        AppCompatTextView textView = getTextView();
        textView.setBackgroundResource(checkRes);
        isChecked = true;
    }

    public void unCheck() {
        AppCompatTextView textView = getTextView();
        textView.setBackgroundResource(unCheckRes);
        isChecked = false;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public interface OnCheckListener {
        void onCheck(View v);
    }

    public interface OnUnCheckListener {
        void onUnCheck(View v);
    }

    public interface OnActionClickListener {
        void onActionClick(View v);
    }

    public void setColor(int color){
        GradientDrawable drawable = new GradientDrawable();
        // Replaces the state image with a solid rounded shape of radius 60 px; the next call to
        // check or unCheck puts an image back.
        drawable.setCornerRadius(60);
        drawable.setColor(color);
        getTextView().setBackgroundDrawable(drawable);
    }
}
