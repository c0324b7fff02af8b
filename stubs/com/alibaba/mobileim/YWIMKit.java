// Stand-in for Alibaba Baichuan IM (com.alibaba.mobileim, vendor-distributed, not served; the IM service is
// not rebuilt): the signed-in IM kit: its conversation service (no
// conversations are held here), its core with the login state (never signed in here), and the intents of
// the conversation list and of a group (tribe) chat screen.
package com.alibaba.mobileim;

import android.content.Intent;

import com.alibaba.mobileim.conversation.IYWConversationService;

public class YWIMKit {
    public static final String ACTION_TRIBE_CHATTING = "com.alibaba.mobileim.TRIBE_CHATTING";
    public static final String ACTION_CONVERSATIONS = "com.alibaba.mobileim.CONVERSATIONS";
    public static final String EXTRA_TRIBE_ID = "tribeId";
    private final IYWConversationService conversationService = new IYWConversationService();
    private final YWIMCore core = new YWIMCore();

    public IYWConversationService getConversationService() {
        return conversationService;
    }

    public YWIMCore getIMCore() {
        return core;
    }

    /** The intent that opens the list of conversations. */
    public Intent getConversationActivityIntent() {
        return new Intent(ACTION_CONVERSATIONS);
    }

    /** The intent that opens the chat of this group. */
    public Intent getTribeChattingActivityIntent(long tribeId) {
        return new Intent(ACTION_TRIBE_CHATTING).putExtra(EXTRA_TRIBE_ID, tribeId);
    }
}
