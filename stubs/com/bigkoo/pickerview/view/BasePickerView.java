// Stand-in for Android-PickerView's BasePickerView (com.contrarywind:Android-PickerView, not served): the
// picker's frame (a title bar with cancel and confirm, or the caller's own layout, above a row of wheels),
// shown in a bottom dialog or inside the decor view given to the builder.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

public abstract class BasePickerView {
    protected final PickerOptions mPickerOptions;
    protected final LinearLayout contentContainer;
    /** The row the subclasses put their wheels in. */
    protected final LinearLayout wheelsRow;
    /** The view handed to the listeners: the confirm button, or null. */
    protected View clickView;
    private Dialog dialog;
    private FrameLayout overlay;
    private boolean showing;
    private boolean keyBackCancelable = true;

    protected BasePickerView(PickerOptions options) {
        mPickerOptions = options;
        contentContainer = new LinearLayout(options.context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setBackgroundColor(options.bgColorWheel);
        wheelsRow = new LinearLayout(options.context);
        wheelsRow.setOrientation(LinearLayout.HORIZONTAL);
        ViewGroup wheelsParent = contentContainer;
        // This stub uses the custom layout whenever layoutRes is non-zero. If that layout holds no
        // ViewGroup with id timepicker, the stub adds the wheels below it. The library uses the
        // custom layout only when a custom listener is set, and finds its wheels by id inside it.
        if (options.layoutRes != 0) {
            View custom = LayoutInflater.from(options.context).inflate(options.layoutRes, contentContainer, false);
            contentContainer.addView(custom);
            int holderId = options.context.getResources().getIdentifier("timepicker", "id", options.context.getPackageName());
            View holder = holderId == 0 ? null : custom.findViewById(holderId);
            if (holder instanceof ViewGroup) {
                wheelsParent = (ViewGroup) holder;
            }
            if (options.customListener != null) {
                options.customListener.customLayout(custom);
            }
        } else {
            contentContainer.addView(titleBar());
        }
        wheelsParent.addView(wheelsRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private View titleBar() {
        LinearLayout bar = new LinearLayout(mPickerOptions.context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundColor(mPickerOptions.titleBgColor);
        TextView cancel = button("取消", mPickerOptions.cancelColor);
        TextView submit = button("确定", mPickerOptions.submitColor);
        View space = new View(mPickerOptions.context);
        bar.addView(cancel);
        bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(submit);
        clickView = submit;
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnData();
                dismiss();
            }
        });
        return bar;
    }

    private TextView button(String text, int color) {
        TextView tv = new TextView(mPickerOptions.context);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int pad = (int) (12 * mPickerOptions.context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    /** Hands the wheels' current values to the select listener. */
    public abstract void returnData();

    public void show() {
        if (showing) {
            return;
        }
        showing = true;
        if (contentContainer.getParent() != null) {
            ((ViewGroup) contentContainer.getParent()).removeView(contentContainer);
        }
        if (mPickerOptions.decorView != null) {
            overlay = new FrameLayout(mPickerOptions.context);
            overlay.setBackgroundColor(mPickerOptions.backgroundId);
            overlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPickerOptions.outSideCancelable) {
                        dismiss();
                    }
                }
            });
            overlay.addView(contentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            mPickerOptions.decorView.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return;
        }
        // With no decor view given, this stub opens a Dialog at the bottom of the screen. The
        // library instead, unless set up as a dialog, adds the picker to the activity window's
        // decor view.
        dialog = new Dialog(mPickerOptions.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentContainer);
        dialog.setCancelable(keyBackCancelable);
        dialog.setCanceledOnTouchOutside(mPickerOptions.outSideCancelable);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                showing = false;
                dialog = null;
            }
        });
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(mPickerOptions.bgColorWheel));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    /** Shows the picker; the flag (animation in the original) changes nothing here. */
    public void show(boolean withAnim) {
        show();
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        if (overlay != null) {
            overlay.removeView(contentContainer);
            ((ViewGroup) overlay.getParent()).removeView(overlay);
            overlay = null;
        }
        if (dialog != null) {
            Dialog d = dialog;
            dialog = null;
            d.dismiss();
        }
    }

    public boolean isShowing() {
        return showing;
    }

    /** Whether the back key closes the picker. */
    public void setKeyBackCancelable(boolean cancelable) {
        keyBackCancelable = cancelable;
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
    }
}
