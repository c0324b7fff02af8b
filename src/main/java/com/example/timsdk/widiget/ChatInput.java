package com.example.timsdk.widiget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The chat input bar below a live lesson (written by courselive for NewLiveActivity, which only binds it).
 */
public class ChatInput extends LinearLayout {

    public ChatInput(Context context) {
        super(context);
    }

    public ChatInput(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
