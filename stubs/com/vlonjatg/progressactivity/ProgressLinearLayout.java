// Stand-in for the ProgressActivity library's ProgressLinearLayout (com.vlonjatg.progressactivity): a LinearLayout whose
// children are its content, switching between content, loading, empty and error states (ProgressState).
package com.vlonjatg.progressactivity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

public class ProgressLinearLayout extends LinearLayout {

    private final ProgressState mState = new ProgressState(this);

    public ProgressLinearLayout(Context context) {
        super(context);
    }

    /**
     * The attributes go only to LinearLayout; the library's layout also reads its own styling
     * attributes for the state views, which this stub ignores.
     */
    public ProgressLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public String getState() {
        return mState.getState();
    }

    public void showContent() {
        mState.showContent(ProgressState.none());
    }

    public void showContent(List<Integer> skipIds) {
        mState.showContent(skipIds);
    }

    public void showLoading() {
        mState.showLoading(ProgressState.none());
    }

    public void showEmpty(int icon, String title, String description) {
        mState.showEmpty(mState.drawable(icon), title, description);
    }

    public void showEmpty(Drawable icon, String title, String description) {
        mState.showEmpty(icon, title, description);
    }

    public void showError(int icon, String title, String description, String buttonText, View.OnClickListener onClick) {
        mState.showError(mState.drawable(icon), title, description, buttonText, onClick);
    }

    public void showError(Drawable icon, String title, String description, String buttonText, View.OnClickListener onClick) {
        mState.showError(icon, title, description, buttonText, onClick);
    }
}
