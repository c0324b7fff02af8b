/*
 * Wraps an IM message as TYPE_CUSTOM, chosen by MessageFactory for custom first elements.
 */
package com.example.timsdk.model;

import com.tencent.imsdk.TIMMessage;

public class CustomMessage extends Message {

    public CustomMessage(TIMMessage message) {
        timMessage = message;
    }

    @Override
    public int getType() {
        return TYPE_CUSTOM;
    }
}
