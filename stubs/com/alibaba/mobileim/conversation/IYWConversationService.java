// Stand-in for Alibaba Baichuan IM (com.alibaba.mobileim, vendor-distributed, not served; the IM service is
// not rebuilt): the conversations of the signed-in user
// (none are held by the stand-in).
package com.alibaba.mobileim.conversation;

import java.util.HashMap;
import java.util.Map;

public class IYWConversationService {
    private final Map<String, YWConversation> conversations = new HashMap<>();

    /** The conversation of this id, or null. */
    public YWConversation getConversationByConversationId(String conversationId) {
        return conversations.get(conversationId);
    }
}
