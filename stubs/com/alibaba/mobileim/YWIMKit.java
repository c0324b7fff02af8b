// Stand-in for Alibaba Baichuan IM (com.alibaba.mobileim, vendor-distributed, not served; the IM service is
// not rebuilt): the signed-in IM kit: its conversation service (no
// conversations are held here) and the intent of a group (tribe) chat screen.
package com.alibaba.mobileim;

import android.content.Intent;

import com.alibaba.mobileim.conversation.IYWConversationService;

public class YWIMKit {
    public static final String ACTION_TRIBE_CHATTING = "com.alibaba.mobileim.TRIBE_CHATTING";
    public static final String EXTRA_TRIBE_ID = "tribeId";
    private final IYWConversationService conversationService = new IYWConversationService();

    public IYWConversationService getConversationService() {
        return conversationService;
    }

    /** The intent that opens the chat of this group. */
    public Intent getTribeChattingActivityIntent(long tribeId) {
        return new Intent(ACTION_TRIBE_CHATTING).putExtra(EXTRA_TRIBE_ID, tribeId);
    }
}
