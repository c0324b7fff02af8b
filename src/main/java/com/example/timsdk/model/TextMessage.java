/*
 * Wraps a message as TYPE_TEXT, chosen by MessageFactory for text first elements.
 */
package com.example.timsdk.model;

import com.tencent.imsdk.TIMMessage;

public class TextMessage extends Message {

    public TextMessage(TIMMessage message) {
        timMessage = message;
    }

    @Override
    public int getType() {
        return TYPE_TEXT;
    }
}
