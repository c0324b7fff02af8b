/*
 * Builds a horizontal input bar in code, made of an EditText and a send button. A tap on send is
 * passed on only when both of these hold: a chat view was given through setChatView, and the field
 * holds text that is not blank. The chat view then works on the field through getText and setText.
 */
package com.example.timsdk.widiget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.example.timsdk.view.ChatView;

/**
 * The chat's input bar: a text field and a send button; send hands the text to the chat view
 * (ChatView.sendText), which reads it with getText and clears it with setText("").
 */
public class ChatInput extends LinearLayout {
    private final EditText editText;
    private final Button btnSend;
    private ChatView chatView;

    public ChatInput(Context context) {
        this(context, null);
    }

    public ChatInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        editText = new EditText(context);
        // A width of 0 with weight 1 makes the field take all the width the button leaves free.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        btnSend = new Button(context);
        btnSend.setText("发送");
        addView(btnSend, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        btnSend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before setChatView, and text made only of whitespace, are ignored.
                if (chatView != null && !TextUtils.isEmpty(editText.getText().toString().trim())) {
                    chatView.sendText();
                }
            }
        });
    }

    public void setChatView(ChatView chatView) {
        this.chatView = chatView;
    }

    public Editable getText() {
        return editText.getText();
    }

    public void setText(String text) {
        editText.setText(text);
    }
}
