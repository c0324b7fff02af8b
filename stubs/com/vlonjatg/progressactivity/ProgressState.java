// Part of the stand-in for the ProgressActivity library (com.vlonjatg.progressactivity): the state
// switching shared by ProgressLinearLayout, ProgressFrameLayout and ProgressRelativeLayout. The
// loading, empty and error views are built in code and added to the layout; the layout's own
// children are its content. getState() answers "type_content", "type_loading", "type_empty" or
// "type_error" (always these same String objects, as callers compare them with ==).
// skipIds: children whose visibility a state change leaves alone.
package com.vlonjatg.progressactivity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

/**
 * The loading, empty and error views are built here in code, with fixed sizes and colours, where
 * the library inflates its own layouts and styles them from XML attributes.
 */
final class ProgressState {
    static final String CONTENT = "type_content";
    static final String LOADING = "type_loading";
    static final String EMPTY = "type_empty";
    static final String ERROR = "type_error";

    private final ViewGroup mLayout;
    private String mState = CONTENT;
    private LinearLayout mStateView;
    private ImageView mImage;
    private TextView mTitle;
    private TextView mDescription;
    private Button mButton;
    private ProgressBar mProgress;

    ProgressState(ViewGroup layout) {
        mLayout = layout;
    }

    String getState() {
        return mState;
    }

    private int dp(int v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, mLayout.getResources().getDisplayMetrics());
    }

    /** One view for the three states: a centred column of spinner, image, title, description, button. */
    private void ensureStateView() {
        if (mStateView != null) {
            return;
        }
        Context context = mLayout.getContext();
        mStateView = new LinearLayout(context);
        mStateView.setOrientation(LinearLayout.VERTICAL);
        mStateView.setGravity(Gravity.CENTER);
        mStateView.setClickable(true);
        mProgress = new ProgressBar(context);
        mStateView.addView(mProgress, new LinearLayout.LayoutParams(dp(48), dp(48)));
        mImage = new ImageView(context);
        mStateView.addView(mImage, new LinearLayout.LayoutParams(dp(120), dp(120)));
        mTitle = text(context, 16, Color.DKGRAY);
        mDescription = text(context, 14, Color.GRAY);
        mButton = new Button(context);
        LinearLayout.LayoutParams blp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        blp.topMargin = dp(16);
        mStateView.addView(mButton, blp);
        ViewGroup.LayoutParams lp;
        if (mLayout instanceof RelativeLayout) {
            lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else if (mLayout instanceof LinearLayout) {
            lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            lp = new android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        mStateView.setTag(ProgressState.class.getName());
        mLayout.addView(mStateView, lp);
    }

    private TextView text(Context context, int sp, int color) {
        TextView tv = new TextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = dp(8);
        mStateView.addView(tv, lp);
        return tv;
    }

    /** Shows or hides the layout's own children; the ids in skipIds are left as they are. */
    private void setContentVisible(boolean visible, List<Integer> skipIds) {
        for (int i = 0; i < mLayout.getChildCount(); i++) {
            View child = mLayout.getChildAt(i);
            if (child == mStateView || skipIds.contains(child.getId())) {
                continue;
            }
            child.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private static void setText(TextView tv, String text) {
        tv.setText(text);
        tv.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    void showContent(List<Integer> skipIds) {
        mState = CONTENT;
        if (mStateView != null) {
            mStateView.setVisibility(View.GONE);
        }
        setContentVisible(true, skipIds);
    }

    void showLoading(List<Integer> skipIds) {
        mState = LOADING;
        ensureStateView();
        setContentVisible(false, skipIds);
        mProgress.setVisibility(View.VISIBLE);
        mImage.setVisibility(View.GONE);
        mTitle.setVisibility(View.GONE);
        mDescription.setVisibility(View.GONE);
        mButton.setVisibility(View.GONE);
        mStateView.setVisibility(View.VISIBLE);
    }

    private void show(String state, Drawable icon, String title, String description, String buttonText,
              View.OnClickListener onClick, List<Integer> skipIds) {
        mState = state;
        ensureStateView();
        setContentVisible(false, skipIds);
        mProgress.setVisibility(View.GONE);
        mImage.setImageDrawable(icon);
        mImage.setVisibility(icon == null ? View.GONE : View.VISIBLE);
        setText(mTitle, title);
        setText(mDescription, description);
        mButton.setText(buttonText);
        mButton.setOnClickListener(onClick);
        mButton.setVisibility(onClick == null && TextUtils.isEmpty(buttonText) ? View.GONE : View.VISIBLE);
        mStateView.setVisibility(View.VISIBLE);
    }

    void showEmpty(Drawable icon, String title, String description) {
        show(EMPTY, icon, title, description, null, null, none());
    }

    void showError(Drawable icon, String title, String description, String buttonText, View.OnClickListener onClick) {
        show(ERROR, icon, title, description, buttonText, onClick, none());
    }

    Drawable drawable(int res) {
        return res == 0 ? null : mLayout.getContext().getResources().getDrawable(res);
    }

    static List<Integer> none() {
        return Collections.emptyList();
    }
}
