/*
 * Picks the wrapper class from the type of a message's first element.
 */
package com.example.timsdk.model;

import com.tencent.imsdk.TIMMessage;

public class MessageFactory {

    private MessageFactory() {
    }

    public static Message getMessage(TIMMessage message) {
        switch (message.getElement(0).getType()) {
            case Text:
                return new TextMessage(message);
            case Sound:
                return new VoiceMessage(message);
            case Custom:
                return new CustomMessage(message);
        }

        // Any other first-element type yields null, so callers must check the result.
        return null;
    }
}
