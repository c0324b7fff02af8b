/*
 * Base wrapper around one IM message; each subclass returns one of three type codes so callers can
 * branch without reading message elements.
 */
package com.example.timsdk.model;

import com.tencent.imsdk.TIMMessage;

public abstract class Message {
    protected TIMMessage timMessage;

    public final static int TYPE_TEXT = 0;
    public final static int TYPE_VOICE = 1;
    public final static int TYPE_CUSTOM = 2;

    public TIMMessage getTimMessage() {
        return timMessage;
    }

    public void setTimMessage(TIMMessage timMessage) {
        this.timMessage = timMessage;
    }

    public abstract int getType();
}
