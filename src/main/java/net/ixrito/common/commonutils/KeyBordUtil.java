/*
 * Shows or hides the soft keyboard for a view; a null view makes either method do nothing.
 */
package net.ixrito.common.commonutils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard for a view.
 */
public class KeyBordUtil {

    public static void showSoftKeyboard(View view) {
        if (view == null) {
            return;
        }
        // The input method shows only for the view that holds focus, so the view is made focusable
        // and given focus first.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideSoftKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides by the view's window, whichever view in that window has focus.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
