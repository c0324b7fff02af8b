/*
 * Wraps an IM message as TYPE_VOICE, chosen by MessageFactory for sound first elements.
 */
package com.example.timsdk.model;

import com.tencent.imsdk.TIMMessage;

public class VoiceMessage extends Message {

    public VoiceMessage(TIMMessage message) {
        timMessage = message;
    }

    @Override
    public int getType() {
        return TYPE_VOICE;
    }
}
