/*
 * The clear icon sits in the end compound-drawable slot. updateClearIcon adds or removes it after
 * every text change, on each focus change and once at construction. onTouchEvent treats a finger
 * lifted over that slot as a tap on the icon. setText("") also runs the watcher, so the icon
 * disappears right after clearing.
 */
package net.ixrito.wkzjapp.widegt.edittext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import net.ixrito.wkzjapp.R;

/**
 * A text field with a clear button at its end, shown while it has focus and text; tapping the
 * button empties the field and tells the listener.
 */
public class ClearEditText extends AppCompatEditText {

    private Drawable clearDrawable;
    private OnClearClickListener onClearClickListener;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // setCompoundDrawables draws each drawable at its own bounds, so without these the icon
        // would have zero size.
        clearDrawable = ContextCompat.getDrawable(context, R.drawable.icon_edit_clear);
        if (clearDrawable != null) {
            clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        }
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only this callback acts; the other two are required by TextWatcher and left
                // empty.
                updateClearIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        updateClearIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    private void updateClearIcon() {
        // Shown only with focus and at least one character, so an empty or unfocused field shows
        // no icon.
        boolean show = hasFocus() && getText() != null && getText().length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        // The start, top and bottom drawables are passed back unchanged, and only the end slot is
        // swapped.
        setCompoundDrawables(drawables[0], drawables[1], show ? clearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Acts only on ACTION_UP and only while the icon is in the slot, so a hidden icon never
        // takes a tap.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The hit zone runs from where the right padding, drawable included, begins to the
            // inner edge of the plain padding. With width 300, total right padding 60 and right
            // padding 12, x between 240 and 288 clears the field.
            int start = getWidth() - getTotalPaddingRight();
            if (event.getX() > start && event.getX() < getWidth() - getPaddingRight()) {
                setText("");
                if (onClearClickListener != null) {
                    onClearClickListener.onClear();
                }
                // Returning true keeps the lift from reaching the normal text handling, so
                // clearing does not also move the cursor.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    public void setOnClearClickListener(OnClearClickListener onClearClickListener) {
        this.onClearClickListener = onClearClickListener;
    }

    public interface OnClearClickListener {
        void onClear();
    }
}
