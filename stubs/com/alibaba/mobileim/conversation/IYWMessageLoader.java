// Stand-in for Alibaba Baichuan IM (com.alibaba.mobileim, vendor-distributed, not served; the IM service is
// not rebuilt): the messages of a conversation.
package com.alibaba.mobileim.conversation;

import java.util.ArrayList;
import java.util.List;

public class IYWMessageLoader {
    private final List<YWMessage> messages = new ArrayList<>();

    public void deleteMessage(YWMessage message) {
        messages.remove(message);
    }
}
