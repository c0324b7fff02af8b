// Stand-in for the ProgressActivity library's ProgressLinearLayout (com.vlonjatg.progressactivity): a LinearLayout whose
// children are its content, switching between content, loading, empty and error states.
package com.vlonjatg.progressactivity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

public class ProgressLinearLayout extends LinearLayout {

    private final ProgressState mProgressState = new ProgressState(this);

    public ProgressLinearLayout(Context context) {
        super(context);
    }

    public ProgressLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** One of "type_content", "type_loading", "type_empty", "type_error" (the same String objects). */
    public String getState() {
        return mProgressState.getState();
    }

    public boolean isContent() {
        return ProgressState.CONTENT.equals(getState());
    }

    public boolean isLoading() {
        return ProgressState.LOADING.equals(getState());
    }

    public boolean isEmpty() {
        return ProgressState.EMPTY.equals(getState());
    }

    public boolean isError() {
        return ProgressState.ERROR.equals(getState());
    }

    public void showContent() {
        mProgressState.showContent(ProgressState.none());
    }

    /** skipIds: children whose visibility is left alone. */
    public void showContent(List<Integer> skipIds) {
        mProgressState.showContent(skipIds);
    }

    public void showLoading() {
        mProgressState.showLoading(ProgressState.none());
    }

    public void showLoading(List<Integer> skipIds) {
        mProgressState.showLoading(skipIds);
    }

    public void showEmpty(int icon, String title, String description) {
        showEmpty(mProgressState.drawable(icon), title, description);
    }

    public void showEmpty(Drawable icon, String title, String description) {
        mProgressState.show(ProgressState.EMPTY, icon, title, description, null, null, ProgressState.none());
    }

    public void showEmpty(int icon, String title, String description, List<Integer> skipIds) {
        mProgressState.show(ProgressState.EMPTY, mProgressState.drawable(icon), title, description, null, null, skipIds);
    }

    public void showEmpty(Drawable icon, String title, String description, List<Integer> skipIds) {
        mProgressState.show(ProgressState.EMPTY, icon, title, description, null, null, skipIds);
    }

    public void showError(int icon, String title, String description, String buttonText, View.OnClickListener buttonClickListener) {
        showError(mProgressState.drawable(icon), title, description, buttonText, buttonClickListener);
    }

    public void showError(Drawable icon, String title, String description, String buttonText, View.OnClickListener buttonClickListener) {
        mProgressState.show(ProgressState.ERROR, icon, title, description, buttonText, buttonClickListener, ProgressState.none());
    }

    public void showError(int icon, String title, String description, String buttonText, View.OnClickListener buttonClickListener, List<Integer> skipIds) {
        mProgressState.show(ProgressState.ERROR, mProgressState.drawable(icon), title, description, buttonText, buttonClickListener, skipIds);
    }

    public void showError(Drawable icon, String title, String description, String buttonText, View.OnClickListener buttonClickListener, List<Integer> skipIds) {
        mProgressState.show(ProgressState.ERROR, icon, title, description, buttonText, buttonClickListener, skipIds);
    }
}
